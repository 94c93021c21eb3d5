/*
 * Keeps the sliding tab strip in step with its pager. While scrolling, it records the position and
 * fraction and scrolls the tab row to follow; on selection, it recolours every tab title. When
 * scrolling settles, it snaps the row to the current tab. Each event is then passed to the strip's
 * delegate listener if one is set.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.support.v4.view.ViewPager;

import android.widget.TextView;

import com.evrovan.wallpaper.util.SilentLog;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;
    TabPageChangeListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        strip.currentPosition = position;
        strip.currentPositionOffset = positionOffset;

        SilentLog.logDebug("TAG", "[PagerSlidingTabStrip][PageListener][onPageScrolled][position:" + position + "][count:" + strip.tabsContainer.getChildCount() + "]");

        if (strip.tabCount != 0) {
            // The offset is a fraction of the current tab's width; a 200 px tab at offset 0.25
            // gives 50 px.
            int xOffset = (int) (strip.tabsContainer.getChildAt(position).getWidth() * positionOffset);
            strip.scrollToChild(position, xOffset);
        }

        strip.invalidate();

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int tab) {
        for (int i = 0; i < strip.tabsContainer.getChildCount(); i++) {
            // Every child of the tab container must be a TextView, or this cast fails.
            TextView title = (TextView) strip.tabsContainer.getChildAt(i);
            if (tab == i) {
                title.setTextColor(strip.selectedTabTextColor);
            } else {
                title.setTextColor(strip.tabTextColor);
            }
        }
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageSelected(tab);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // state 0: scrolling has settled
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            strip.scrollToChild(strip.pager.getCurrentItem(), 0);
        }

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }
}
