/*
 * Search click listener whose onClick does nothing; the fragment keeps it only until
 * SearchClickListener replaces it.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

class NoopSearchClickListener implements View.OnClickListener {

    NoopSearchClickListener(ErjiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
    final ErjiFragment fragment;
}
