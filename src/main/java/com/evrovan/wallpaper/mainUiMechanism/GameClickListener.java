/*
 * Forwards a click on the game button to the fragment's action listener through its onGameClick.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

class GameClickListener implements View.OnClickListener {

    GameClickListener(ErjiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.actionListener.onGameClick();
    }
    final ErjiFragment fragment;
}
