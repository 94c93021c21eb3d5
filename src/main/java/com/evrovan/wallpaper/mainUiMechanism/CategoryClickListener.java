package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

/**
 * Forwards clicks to actionListener, which onAttach takes from the host activity.
 */
class CategoryClickListener implements View.OnClickListener {

    CategoryClickListener(ErjiFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        f.actionListener.onCategoryClick();
    }
    final ErjiFragment f;
}
