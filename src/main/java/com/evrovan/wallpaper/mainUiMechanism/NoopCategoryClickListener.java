package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

/**
 * Ignores clicks; onActivityCreated later replaces it with CategoryClickListener.
 */
class NoopCategoryClickListener implements View.OnClickListener {

    NoopCategoryClickListener(ErjiFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View v) {

    }
    final ErjiFragment f;
}
