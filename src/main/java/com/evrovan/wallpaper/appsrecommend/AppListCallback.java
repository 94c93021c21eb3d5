/*
 * Reacts to the finished game-list fetch for AppsRecommendActivity. A non-empty list hides the
 * no-data view, shows the tabs and pager, and hands the list to the adapter. A null or empty list
 * shows the no-data view instead.
 */
package com.evrovan.wallpaper.appsrecommend;

import android.view.View;

import com.evrovan.wallpaper.net.GameInfo;

import java.util.List;

class AppListCallback implements GameListCallback {
    final AppsRecommendActivity parent;

    AppListCallback(AppsRecommendActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(List result) {
        if (result != null && result.size() > 0) {
            parent.noDataView.setVisibility(View.GONE);
            parent.tabStrip.setVisibility(View.VISIBLE);
            parent.viewPager.setVisibility(View.VISIBLE);
            parent.pagerAdapter.setItems(result);
            // The strip is refreshed only after the adapter holds the new list, so the tabs are
            // rebuilt from the new pages.
            parent.tabStrip.notifyDataSetChanged();
            // The static array is rebuilt on every non-empty result in the same order as the pager
            // pages. So gameUrls[i] is the start url of tab i, which is what
            // GameRecommendFragment.onUrlChanged compares against.
            AppsRecommendActivity.gameUrls = new String[result.size()];
            for (int i = 0; i < AppsRecommendActivity.gameUrls.length; i++) {
                AppsRecommendActivity.gameUrls[i] = ((GameInfo)result.get(i)).url;
            }
        } else {
            parent.noDataView.setVisibility(View.VISIBLE);
            parent.tabStrip.setVisibility(View.GONE);
            parent.viewPager.setVisibility(View.GONE);
        }
    }

}
