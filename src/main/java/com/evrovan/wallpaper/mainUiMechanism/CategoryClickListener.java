/*
 * Forwards a click on the category button to the fragment's action listener through its
 * onCategoryClick.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {

    CategoryClickListener(ErjiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.actionListener.onCategoryClick();
    }
    final ErjiFragment fragment;
}
