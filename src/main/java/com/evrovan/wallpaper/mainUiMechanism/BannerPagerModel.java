/*
 * Translates banner pager pages to banner list entries, reading the count and list from AppConfig
 * on every call so it follows the latest loaded data.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.data.BannerItem;

import java.util.List;

class BannerPagerModel {
    final MainFragment mainFragment;
    BannerPagerModel(MainFragment mainFragment){
        this.mainFragment = mainFragment;
    }

    // one extra page at each end lets the banner loop
    int getPageCount() {
        // Zero banners gives zero pages rather than two empty loop pages.
        return AppConfig.getInstance().getBannerCount() == 0 ? 0 : AppConfig.getInstance().getBannerCount()+2;
    }

    public BannerItem getItem(int position) {
        position = getRealPosition(position);
        List<BannerItem> items = AppConfig.getInstance().getBanners();
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    int getFirstPosition() {
        return 1;
    }

    public int getRealPosition(int position) {
        int realCount = AppConfig.getInstance().getBannerCount();
        // Example with 3 banners: page 0 maps to 2, pages 1 to 3 map to 0 to 2, and page 4 maps to
        // 0.
        return (position - 1 + realCount) % realCount;
    }
}
