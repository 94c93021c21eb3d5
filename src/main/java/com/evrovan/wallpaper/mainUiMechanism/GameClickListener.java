package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

/**
 * Forwards clicks to actionListener, which onAttach takes from the host activity.
 */
class GameClickListener implements View.OnClickListener {

    GameClickListener(ErjiFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        f.actionListener.onGameClick();
    }
    final ErjiFragment f;
}
