/*
 * A ViewPager with just the two constructors needed to build it from code or from layout XML; it
 * adds no behaviour of its own.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of a category's tabs (layout erji_layout).
 */
public class MainViewPager extends ViewPager {
    public MainViewPager(Context context) {
        super(context);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
