/*
 * Category click listener whose onClick does nothing; the fragment keeps it only until
 * CategoryClickListener replaces it.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

class NoopCategoryClickListener implements View.OnClickListener {

    NoopCategoryClickListener(ErjiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
    final ErjiFragment fragment;
}
