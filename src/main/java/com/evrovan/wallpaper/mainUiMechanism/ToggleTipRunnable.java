/*
 * Runnable that sets the back layout invisible if the tip view is currently shown and visible
 * otherwise; it checks this before calling toggle on the tip view.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

class ToggleTipRunnable implements Runnable
{
    final SetWallpaperResultHandler owner;

    ToggleTipRunnable(SetWallpaperResultHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        if (owner.tipView.getView().isShown())
            owner.controller.backLayoutView.setVisibility(View.INVISIBLE);
        else
            owner.controller.backLayoutView.setVisibility(View.VISIBLE);
        owner.tipView.toggle();
    }
}
