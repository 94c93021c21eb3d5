/*
 * Base class for image action callbacks in the preview, left abstract so subclasses supply the
 * rest of ImageActionListener. Both methods act on the page tagged with the owner's currentIndex.
 * A message click logs event 7 and marks the message as shown. A preview click opens the full
 * preview screen.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.content.Intent;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.DatuImageView;
import com.evrovan.wallpaper.ImageViewGroup;
import com.evrovan.wallpaper.WallpaperPreviewActivity;
import com.evrovan.wallpaper.datumgr.ImageActionListener;
import com.evrovan.wallpaper.manager.ImageCountManager;
import com.evrovan.wallpaper.util.StatisticsManager;

abstract class PreviewImageActionListener implements ImageActionListener {

    final ImagePreviewFragment owner;

    PreviewImageActionListener(ImagePreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMessageClick() {
        ImageViewGroup viewGroup = (ImageViewGroup) owner.imagePager.findViewWithTag(owner.currentIndex);
        DatuImageView imageView = viewGroup.getIv();

        StatisticsManager.getInstance().logEvent(7, imageView.getImageId());

        owner.imageActions.setMessageShown(true);
    }

    @Override
    public void onPreviewClick() {
        ImageViewGroup viewGroup = (ImageViewGroup) owner.imagePager.findViewWithTag(owner.currentIndex);
        DatuImageView imageView = viewGroup.getIv();

        // The view is handed over through ImageCountManager, while the intent carries only the id.
        // The result returns under request code 2.
        ImageCountManager.getInstance().setCurrentImage(imageView);

        Intent intent = new Intent(owner.getActivity(), WallpaperPreviewActivity.class);
        // 壁纸的id
        intent.putExtra("id", imageView.getImageId());

        owner.startActivityForResult(intent, 2);
        // The enter animation is set right after starting the activity, which is when
        // overridePendingTransition takes effect.
        owner.getActivity()
        .overridePendingTransition(R.anim.big_image_in_to_show,
                R.anim.big_image_stay);
    }
}
