/*
 * Supplies one GameRecommendFragment per GameInfo in the list set by AppListCallback, using the
 * game title as the tab title. It starts empty, so the pager has no pages before the list arrives.
 */
package com.evrovan.wallpaper.appsrecommend;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.evrovan.wallpaper.net.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class GameRecommendPagerAdapter extends FragmentPagerAdapter {
    
    private List items;

    public GameRecommendPagerAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
        items = new ArrayList();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position. Later
        // the fragment is found again by its tag, the same tag onBackPressed looks up.
        return GameRecommendFragment.newInstance(position, (GameInfo)items.get(position));
    }

    public void setItems(List items) {
        if (items != null) {
            // The list is kept by reference, not copied; a null argument keeps the previous items.
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((GameInfo) items.get(position)).title;
    }

    private static final String TAG = GameRecommendPagerAdapter.class.getSimpleName();
}
