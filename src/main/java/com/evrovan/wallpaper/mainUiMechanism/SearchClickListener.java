/*
 * Forwards a click on the search button to the fragment's action listener through its
 * onSearchClick.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    SearchClickListener(ErjiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.actionListener.onSearchClick();
    }
    final ErjiFragment fragment;
}
