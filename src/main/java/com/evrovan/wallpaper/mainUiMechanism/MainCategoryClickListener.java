/*
 * Turns a click on its view into the fragment's onCategoryClick; the callback is looked up on each
 * click, not when the listener is made.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

class MainCategoryClickListener implements View.OnClickListener {
    final MainFragment mainFragment;
    MainCategoryClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onClick(View view) {
        // Relies on mainCallback being set at attach time.
        mainFragment.mainCallback.onCategoryClick();
    }
}
