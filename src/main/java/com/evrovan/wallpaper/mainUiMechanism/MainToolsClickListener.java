/*
 * Forwards each click to the fragment's onToolsClick; the clicked view is ignored, so one instance
 * can serve several views.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

class MainToolsClickListener implements View.OnClickListener {
    final MainFragment mainFragment;
    MainToolsClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onClick(View view) {
        // mainCallback is assigned only when the fragment attaches.
        mainFragment.mainCallback.onToolsClick();
    }
}
