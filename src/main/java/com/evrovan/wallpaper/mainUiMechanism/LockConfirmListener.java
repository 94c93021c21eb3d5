/*
 * Dialog button listener for the lock-wallpaper confirmation: confirm starts the lock service with
 * 2 and then applies the lock wallpaper with true; cancel does nothing.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;
import com.evrovan.wallpaper.lock.LockManager;
import com.evrovan.wallpaper.widgets.OnDialogButtonListener;

class LockConfirmListener implements OnDialogButtonListener
{
    final SetLockWallpaperClickListener owner;

    LockConfirmListener(SetLockWallpaperClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onConfirm(View v)
    {
        LockManager.startLockService(owner.controller.getActivity(), 2);
        owner.controller.applyLockWallpaper(true);
    }

    @Override
    public void onCancel(View v)
    {
    }
}
