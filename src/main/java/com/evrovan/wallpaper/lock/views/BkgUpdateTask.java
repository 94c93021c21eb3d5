/*
 * Runnable posted for a BaseBkgWrapper. It tells the owner's listener to switch or to update. When
 * a switch is pending, it also sets the owner's type to 1, refreshes it and posts switchRunnable
 * 300 ms later.
 */
package com.evrovan.wallpaper.lock.views;

class BkgUpdateTask implements Runnable {
	final BaseBkgWrapper owner;

	BkgUpdateTask(BaseBkgWrapper bkgWrapperView) {
		this.owner = bkgWrapperView;
	}

    @Override
    public void run() {
        if(owner.listener != null) {
            if (owner.needsSwitch) {
                owner.listener.onSwitch();
            } else {
                owner.listener.onUpdate(owner);
            }
        }
        if(owner.needsSwitch) {
            owner.setType(1);
            owner.refresh();
            owner.postDelayed(owner.switchRunnable, 300L);

        }
    }
}
