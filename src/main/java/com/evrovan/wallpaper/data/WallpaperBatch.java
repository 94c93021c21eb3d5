/*
 * One page of results. hasMore is a boolean here, while ImageListInfo and AppConfig keep the same
 * flag as an int that is 1 when more pages exist.
 */
package com.evrovan.wallpaper.data;

import java.util.ArrayList;

/**
 * 缩略图列表界面的一页壁纸：一个分类的一页，或一页中名字含搜索词的那些
 */
public class WallpaperBatch {
    /**
     * The category id, or the search word, the page was asked for.
     */
    public String key;
    /**
     * Page number, from 1.
     */
    public int page;
    /**
     * True while later pages can be loaded.
     */
    public boolean hasMore;
    /**
     * URL prefix of every item's thumbnail file name.
     */
    public String rootSite;
    public ArrayList<WallpaperItem> items;
}
