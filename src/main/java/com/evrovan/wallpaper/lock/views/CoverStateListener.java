/*
 * Reacts to cover state changes for a LockViewGroup. When the cover is shown, it becomes full type
 * and takes the cached bitmap, or the cached tip when there is no bitmap. It is anchored at the
 * switch view's right edge, the info, camera and background views fade over 200 ms, and
 * transitioning is set. Hiding clears that flag, hands the cover the cover transform listener and
 * hides it. Moving keeps the anchor at the switch view's right edge.
 */
package com.evrovan.wallpaper.lock.views;

import android.graphics.Bitmap;

import com.evrovan.wallpaper.lock.cache.LockCacheManager;

class CoverStateListener implements CoverStateCallback {
    final LockViewGroup group;

    CoverStateListener(LockViewGroup group) {
        this.group = group;
    }

    @Override
    public void onCoverShown() {
        group.coverView.setType(CoverView.TYPE_FULL);
        Bitmap cacheBitmap = LockCacheManager.getInstance().getBitmap();
        if (cacheBitmap != null) {
            group.coverView.setBitmap(cacheBitmap);
        } else {
            String msgTips = LockCacheManager.getInstance().getTip();
            group.coverView.setMsgTips(msgTips);
        }
        int rotation = group.switchView.getRight();
        group.coverView.setAnchor(rotation);
        group.fadeOut(group.infoLayout, 1.0f, 0.0f, 200L);
        group.fadeOut(group.cameraView, 1.0f, 0.0f, 200L);
        // The background only dims to half opacity, while the info and camera views fade out
        // fully.
        group.fadeOut(group.bkgView, 1.0f, 0.5f, 200L);
        LockFlags.transitioning = true;
    }

    @Override
    public void onCoverHidden(boolean refresh) {
        LockFlags.transitioning = false;
        // State 1 marks the cover path; OpenCoverListener sets 2 for the camera path.
        LockTouchState.setTransitionState(1);
        group.coverView.setUITransformationListener(group.coverTransformListener);
        group.coverView.hide(refresh);
        // Only a refresh replaces the background, saves the cover's bitmap and lets the cache
        // drop it; a null bitmap is skipped.
        if (refresh) {
            group.bkgView.refreshBkg();
            Bitmap bitmap = group.coverView.getBitmap();
            if (bitmap != null) {
                group.wallpaperFiles.saveBitmap(bitmap);
                LockCacheManager.getInstance().clearBitmap(bitmap);
            }
        }
        // This cache refresh runs whether or not the hide was a refresh.
        group.wallpaperFiles.refreshCache(false);
    }

    @Override
    public void onCoverMoved() {
        int rotation = group.switchView.getRight();
        group.coverView.moveAnchor(rotation);
    }
}
