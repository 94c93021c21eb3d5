/*
 * Click listener whose onClick does nothing; it keeps the fragment reference but never reads it.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

    NoopClickListener(ErjiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
    final ErjiFragment fragment;
}
