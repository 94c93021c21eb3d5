/*
 * Turns a click into the fragment's onGameClick, reading mainCallback afresh on each click rather
 * than when the listener is made.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

class MainGameClickListener implements View.OnClickListener{
    final MainFragment mainFragment;
    MainGameClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onClick(View view) {
        // Relies on mainCallback being set at attach time.
        mainFragment.mainCallback.onGameClick();
    }
}
