package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

class CategoryClickListener2 implements View.OnClickListener {
    final MainFragment mainFragment;
    CategoryClickListener2(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onClick(View view) {
        // Relies on mainCallback being set at attach time.
        mainFragment.mainCallback.onCategoryClick();
    }
}
