/*
 * Refetches the full game list through the activity's loadGames when the no-data view's refresh
 * button is pressed.
 */
package com.evrovan.wallpaper.appsrecommend;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final AppsRecommendActivity parent;

    RefreshClickListener(AppsRecommendActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.loadGames();
    }

}
