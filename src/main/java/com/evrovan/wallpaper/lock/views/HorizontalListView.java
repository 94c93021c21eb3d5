/*
 * Adds only the constructor that takes an AttributeSet, which layout inflation calls; all
 * scrolling and layout behaviour comes from the parent class.
 */
package com.evrovan.wallpaper.lock.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The skin strip's horizontal list: the same list as HorizontalListView_old, under the name the
 * skin list and its layout use.
 */
public class HorizontalListView extends HorizontalListView_old {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
