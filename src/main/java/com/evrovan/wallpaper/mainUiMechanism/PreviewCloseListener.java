/*
 * On exit it logs event 2 with the id of the current page's image, when that page view is found.
 * It always calls finishPreview afterwards, so the preview closes even without a page view.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import com.evrovan.wallpaper.DatuImageView;
import com.evrovan.wallpaper.ExitListener;
import com.evrovan.wallpaper.ImageViewGroup;
import com.evrovan.wallpaper.util.StatisticsManager;

class PreviewCloseListener implements ExitListener {

    final ImagePreviewFragment owner;

    PreviewCloseListener(ImagePreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onExit() {
        ImageViewGroup viewGroup = (ImageViewGroup) owner.imagePager.
                findViewWithTag(owner.currentIndex);
        if (viewGroup != null) {
            DatuImageView imageView = viewGroup.getIv();
            String id = imageView.getImageId();
            StatisticsManager.getInstance().logEvent(2, id);
        }
        owner.finishPreview();
    }
}
