package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

/**
 * Forwards clicks to actionListener, which onAttach takes from the host activity.
 */
class SearchClickListener implements View.OnClickListener {

    SearchClickListener(ErjiFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        f.actionListener.onSearchClick();
    }
    final ErjiFragment f;
}
