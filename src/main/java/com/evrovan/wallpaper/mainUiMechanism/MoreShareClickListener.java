/*
 * Handles the share option that passes 3 to ShareTask. It dismisses the popup held in the clicked
 * view's tag and returns if the current image is not ready. It then shares the current page's
 * bitmap and logs event 56 with the label "more".
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.evrovan.wallpaper.DatuImageView;
import com.evrovan.wallpaper.ImageViewGroup;
import com.evrovan.wallpaper.datumgr.ShareTask;
import com.evrovan.wallpaper.util.StatisticsManager;

class MoreShareClickListener implements OnClickListener {

    final ImagePreviewFragment owner;

    MoreShareClickListener(ImagePreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A missing or wrongly typed tag only prints a stack trace, so the share still goes ahead.
        try {
            PopupWindow dialog = (PopupWindow) v.getTag();
            dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if(!owner.checkCurrentImageReady()) {
            return;
        }

        ImageViewGroup viewGroup = (ImageViewGroup) owner.imagePager.findViewWithTag(owner.currentIndex);
        DatuImageView imageView = viewGroup.getIv();

        ShareTask sharer = new ShareTask(
                owner.getActivity(), imageView.getCurBitmap(),
                owner.imageActions, owner.wallpaperInfoHelper, imageView.getImageId());
        sharer.execute(3);

        StatisticsManager.getInstance().logEventWithLabel(56,
                "more", imageView.getImageId());
    }

}
