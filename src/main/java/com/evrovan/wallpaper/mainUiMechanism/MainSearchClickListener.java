/*
 * Passes each click to the fragment's onSearchClick, looking up mainCallback at click time rather
 * than at construction.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

class MainSearchClickListener implements View.OnClickListener {
    final MainFragment mainFragment;
    MainSearchClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onClick(View view) {
        // Relies on mainCallback being set at attach time.
        mainFragment.mainCallback.onSearchClick();
    }
}
