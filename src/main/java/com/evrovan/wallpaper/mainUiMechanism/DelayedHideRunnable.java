/*
 * Runnable that reports the owning controller's action as done, then clears its pendingAction
 * flag.
 */
package com.evrovan.wallpaper.mainUiMechanism;

class DelayedHideRunnable implements Runnable
{

    final SetLockWallpaperClickListener owner;

    DelayedHideRunnable(SetLockWallpaperClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.controller.actionListener.onActionDone();
        owner.controller.pendingAction = false;
    }
}
