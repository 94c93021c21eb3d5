package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;
import android.view.ViewGroup;

import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.data.CategoryTab;

import java.util.List;

/**
 * Pages come from PagerItemFactory, and the tab list is read from AppConfig on every call.
 */
public class MainPagerAdapter extends android.support.v4.view.ae {
    private PagerItemFactory factory;

    public MainPagerAdapter(PagerItemFactory factory) {
        this.factory = factory;
    }

    @Override
    public boolean a(View view, Object object) {
        // Identity check, so the object returned for a page must be the view itself.
        return view == object;
    }

    @Override
    public int b() {
        // A null tab list counts as no pages.
        List<CategoryTab> items = AppConfig.getInstance().getCategoryTabs();
        return (items == null ? 0 : items.size());
    }

    @Override
    public Object a(ViewGroup container, int position) {
        return factory.createItemView(container,position);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        factory.destroyItemView(container, position, object);
    }

    @Override
    public void a(ViewGroup container) {
        super.a(container);
    }

    @Override
    public void b(ViewGroup container) {
        super.b(container);
    }

    @Override
    public CharSequence c(int position) {
        // Assumes the tab list is present and holds position.
        return ((CategoryTab) AppConfig.getInstance().getCategoryTabs().get(position)).title;
    }
}
