/*
 * Runnable that tells the wrapper's listener that the wrapper's background changed; with no
 * listener set it does nothing.
 */
package com.evrovan.wallpaper.lock.views;

class BkgRunnable implements Runnable {
    final BaseBkgWrapper wrapper;

    BkgRunnable(BaseBkgWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.listener != null) {
            this.wrapper.listener.onBkgChanged(wrapper);
        }
    }
}
