/*
 * AppConfig reads banners and hotList from this object and returns null for either one when it is
 * missing.
 */
package com.evrovan.wallpaper.data;

import java.util.List;

/**
 * 首页内容
 */
public class CategoryInfo {
    public List<BannerItem> banners;
    /**
     * The first page of the hot list; null until it is loaded.
     */
    public ImageListInfo hotList;
}
