/*
 * Runnable, posted by LockCacheManager.postBitmap to its handler, that sets a bitmap on the
 * manager's background view, redraws the view and notifies it of the change.
 */
package com.evrovan.wallpaper.lock.cache;

import android.graphics.Bitmap;

class BitmapPostTask implements Runnable {
    final Bitmap bitmap;
    final LockCacheManager manager;

    BitmapPostTask(LockCacheManager m, Bitmap b) {
        this.manager = m;
        this.bitmap = b;
    }

    @Override
    public void run() {
        manager.bkgView.setBitmap(bitmap);
        manager.bkgView.invalidate();
        manager.bkgView.onBitmapChanged(bitmap);
    }

}
