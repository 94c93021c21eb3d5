/*
 * Keeps the preview activity in step with its ViewPager. The selected page becomes currentPage and
 * sets the indicator background. Scrolling moves the background view at half the pager's offset,
 * which gives a parallax effect.
 */
package com.evrovan.wallpaper;

import android.support.v4.view.ViewPager;

/**
 * View pager's change listener.
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Reference of preview activity.
     */
    final WallpaperPreviewActivity activity;

    /**
     * Creates a view pager's listener.
     *
     * @param activity reference of preview activity.
     */
    PagerChangeListener(WallpaperPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        int item = activity.getBackgroundResource(activity.currentPage);
        // A result of -1 means that page has no drawable, so the indicator keeps its current
        // background.
        if (item != -1) {
            activity.pageIndicator.setBackgroundResource(item);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffSetPixels) {
        // Only pages 0 and 1 move the background. For example, with pageWidth 1080 and 200 px into
        // page 1, it scrolls to (1080+200)/2 = 640. Other positions leave it where it is.
        if (position == 0) {
            activity.backgroundView.scrollTo(positionOffSetPixels / 2, 0);
        } else if (position == 1) {
            activity.backgroundView.scrollTo(
                    (activity.pageWidth + positionOffSetPixels) / 2,
                    0);
        }
    }
}
