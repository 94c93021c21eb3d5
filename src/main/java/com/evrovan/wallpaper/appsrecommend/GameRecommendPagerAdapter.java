package com.evrovan.wallpaper.appsrecommend;

import android.support.v4.app.Fragment;
import android.support.v4.app.s;

import com.evrovan.wallpaper.net.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class GameRecommendPagerAdapter extends s {
    
    private List items;

    public GameRecommendPagerAdapter(android.support.v4.app.m fm) {
        super(fm);
        items = new ArrayList();
    }

    @Override
    public Fragment a(int position) {
        return GameRecommendFragment.newInstance(position, (GameInfo)items.get(position));
    }

    public void setItems(List items) {
        if (items != null) {
            this.items = items;
            c();
        }
    }

    @Override
    public int b() {
        return items.size();
    }

    @Override
    public CharSequence c(int position) {
        return ((GameInfo) items.get(position)).title;
    }

    private static final String TAG = GameRecommendPagerAdapter.class.getSimpleName();
}
