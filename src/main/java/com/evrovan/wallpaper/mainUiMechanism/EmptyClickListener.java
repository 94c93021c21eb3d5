/*
 * Click listener for the empty-list view whose handler takes no action, so taps there do nothing.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final MainFragment mainFragment;
    EmptyClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onClick(View emptyview) {

    }
}
