/*
 * Creates and removes a pager's page views by position; MainPagerAdapter delegates to it.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;
import android.view.ViewGroup;

public interface PagerItemFactory {
    public View createItemView(ViewGroup container, int position);
    public void destroyItemView(ViewGroup container, int position, Object view);
}
