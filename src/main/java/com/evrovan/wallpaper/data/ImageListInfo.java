/*
 * Mutable state of one tab, stored in AppConfig under its category id and read through
 * getListInfoAt. AppConfig's has-more and featured-image getters read hasMore and featuredImage
 * from the current tab's instance. Unlike WallpaperList, this class is not Serializable, so it is
 * kept only in memory.
 */
package com.evrovan.wallpaper.data;

import java.util.ArrayList;

/**
 * 一个分类标签页已加载的壁纸及其显示状态
 */
public class ImageListInfo {
    public ArrayList<WallpaperItem> images;
    /**
     * URL prefix of the images' thumbnail file names.
     */
    public String rootSite;
    /**
     * Total number of wallpapers in the category, as the server last reported it.
     */
    public int count;
    /**
     * 1 when more pages can be loaded.
     */
    public int hasMore;
    /**
     * 0 shows the "load more" footer.
     */
    public int footerFlag;
    /**
     * First visible row, restored when the page is built again.
     */
    public int scrollPosition;
    /**
     * New wallpapers not yet announced; reset to 0 once the hint is shown.
     */
    public int updateCount;
    /**
     * Last page loaded, from 1.
     */
    public int page;
    /**
     * When the first page was loaded, in seconds; later pages and update checks are asked relative
     * to it.
     */
    public long timestamp;
    /**
     * The picture that leads the list, or null.
     */
    public FeaturedImage featuredImage;
}
