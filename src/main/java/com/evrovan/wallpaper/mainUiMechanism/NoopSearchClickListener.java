package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

/**
 * Ignores clicks; onActivityCreated later replaces it with SearchClickListener.
 */
class NoopSearchClickListener implements View.OnClickListener {

    NoopSearchClickListener(ErjiFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View v) {

    }
    final ErjiFragment f;
}
