/*
 * Runnable that copies the background view's current bitmap into its image view, so the copy can
 * be posted and done later.
 */
package com.evrovan.wallpaper.lock.views;

class BkgBitmapRunnable implements Runnable {
    final LockBkgView bkgView;

    BkgBitmapRunnable(LockBkgView view) {
        this.bkgView = view;
    }

    @Override
    public void run() {
        this.bkgView.imageView.setImageBitmap(this.bkgView.bitmap);
    }
}
