/*
 * One cacheable page of a category. It is Serializable together with the item, tab, banner and
 * featured-image classes it holds, so the whole page can be written to a file as one object.
 * Unlike the int hasMore used elsewhere, end counts the other way: end 1 means there are no more
 * pages.
 */
package com.evrovan.wallpaper.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个分类的一页壁纸列表及其子分类标签，可缓存到文件
 */
public class WallpaperList implements Serializable {
    public String cateId;
    /**
     * URL prefix of every item's thumbnail file name.
     */
    public String rootSite;
    /**
     * Total number of wallpapers in the category.
     */
    public int count;
    /**
     * List version from the server, in seconds.
     */
    public long timestamp;
    public int page;
    /**
     * 1 on the last page.
     */
    public int end;
    /**
     * How many wallpapers are new since the list held before.
     */
    public int updateCount;
    public String fontColor;
    public ArrayList<WallpaperItem> items;
    /**
     * Null when the response has no tabs.
     */
    public List<CategoryTab> tabs;
    /**
     * The home banners; null in other lists.
     */
    public ArrayList<BannerItem> banners;
    /**
     * The picture that leads the list, or null.
     */
    public FeaturedImage featuredImage;
}
