/*
 * Pager adapter for the category tabs. The page count follows the size of AppConfig's category tab
 * list, or 0 when that list is null. Page titles come from each tab's name, and the supplied
 * PagerItemFactory builds and removes the page views.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.support.v4.view.PagerAdapter;

import android.view.View;
import android.view.ViewGroup;

import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.data.CategoryTab;

import java.util.List;

public class MainPagerAdapter extends PagerAdapter {
    private PagerItemFactory factory;

    public MainPagerAdapter(PagerItemFactory factory) {
        this.factory = factory;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The factory returns the page View itself as the key object, so a page matches its key
        // only by identity.
        return view == object;
    }

    @Override
    public int getCount() {
        List<CategoryTab> items = AppConfig.getInstance().getCategoryTabs();
        return (items == null ? 0 : items.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return factory.createItemView(container,position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        factory.destroyItemView(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AppConfig.getInstance().getCategoryTabs().get(position).cateName;
    }
}
