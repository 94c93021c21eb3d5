/*
 * Opens the edit-share screen for the given id when a short or long share is chosen, then logs an
 * analytics event for the image on the owner's current page. The two paths differ only in the max
 * extra, the request code and the event number.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.content.Intent;

import com.evrovan.wallpaper.DatuImageView;
import com.evrovan.wallpaper.EditShareActivity;
import com.evrovan.wallpaper.ImageViewGroup;
import com.evrovan.wallpaper.datumgr.ImageOperationListener;
import com.evrovan.wallpaper.util.StatisticsManager;

class EditShareListener implements ImageOperationListener {

    final ImagePreviewFragment owner;

    EditShareListener(ImagePreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onShortShare(String id) {
        Intent intent = new Intent(owner.getActivity(), EditShareActivity.class);
        // Short share uses max 18, request code 3 and event 54. Long share uses 72, 4 and 55, so
        // these values are all that separate the two paths.
        intent.putExtra("max", 18);
        intent.putExtra("str", id);
        owner.startActivityForResult(intent, 3);

        // The logged id comes from the page tagged with owner.currentIndex, not from the id
        // argument passed in.
        ImageViewGroup viewGroup = (ImageViewGroup) owner.imagePager.findViewWithTag(owner.currentIndex);
        DatuImageView imageView = viewGroup.getIv();
        StatisticsManager.getInstance().logEvent(54, imageView.getImageId());
    }

    @Override
    public void onLongShare(String id) {
        Intent intent = new Intent(owner.getActivity(), EditShareActivity.class);
        intent.putExtra("max", 72);
        intent.putExtra("str", id);
        owner.startActivityForResult(intent, 4);

        ImageViewGroup viewGroup = (ImageViewGroup) owner.imagePager.findViewWithTag(owner.currentIndex);
        DatuImageView imageView = viewGroup.getIv();
        StatisticsManager.getInstance().logEvent(55, imageView.getImageId());
    }
}
