package com.evrovan.wallpaper.data;

import java.util.List;

/**
 * 首页内容
 */
public class CategoryInfo {
    public List<BannerItem> banners;
}
