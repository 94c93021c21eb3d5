/*
 * Tracks the banner pager for MainFragment. onPageScrollStateChanged records the page where a drag
 * starts and sets a flag, and onPageSelected uses that flag to log one statistics event for a
 * forward swipe or another for a backward one. On every selection it moves the dot indicator to
 * the real banner index. When an extra end page is selected, it jumps without animation to the
 * matching real page.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.support.v4.view.ViewPager;

import com.evrovan.wallpaper.util.StatisticsManager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainFragment mainFragment;
    private int lastPage = 0;
    private boolean dragging;

    BannerPageChangeListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
        lastPage = 0;
        dragging = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (dragging) {
            int currentPage = mainFragment.bannerPager.getCurrentItem();
            if (currentPage > lastPage) {
                StatisticsManager.getInstance().onEvent(129);
            } else if (currentPage < lastPage) {
                StatisticsManager.getInstance().onEvent(130);
            }
            // Cleared here, so if the end-page jump below re-enters this method, no second swipe
            // event is logged.
            dragging = false;
        }
        int index = mainFragment.bannerModel.getRealPosition(position);
        mainFragment.dotView.setSel(index);
        mainFragment.dotView.invalidate();
        // jump from the extra edge pages back into the real range so the banner loops
        if (position == 0) {
            // With 3 banners there are 5 pages: landing on page 0 jumps to page 3, and landing on
            // page 4 jumps to page 1, each showing the same banner.
            mainFragment.bannerPager.setCurrentItem(mainFragment.bannerModel.getPageCount() - 2, false);
        } else if (position == mainFragment.bannerModel.getPageCount() - 1) {
            mainFragment.bannerPager.setCurrentItem(1, false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // state 1: the user started dragging
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // The page where the drag starts, compared against in onPageSelected.
            lastPage = mainFragment.bannerPager.getCurrentItem();
            dragging = true;
        }
    }
}
