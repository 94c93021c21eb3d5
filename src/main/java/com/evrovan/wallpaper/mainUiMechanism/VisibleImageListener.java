/*
 * When an image finishes loading while the owner is resumed, it calls onImageLoaded. This happens
 * only if the image belongs to the current page and imageActions is active. Failed loads are
 * ignored.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import com.evrovan.wallpaper.DatuImageView;
import com.evrovan.wallpaper.manager.AdapterListener;

class VisibleImageListener implements AdapterListener {

    final ImagePreviewFragment owner;

    VisibleImageListener(ImagePreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(Object obj) {
        if (owner.isResumed) {
            DatuImageView imageView = (DatuImageView) obj;
            if (imageView.getPosition() == owner.currentIndex
                    && owner.imageActions.isActive()) {
                owner.imageActions.onImageLoaded();
            }
        }
    }

    @Override
    public void onLoadFailed(Object obj) {
    }

}
