package com.evrovan.wallpaper.data;

import java.util.ArrayList;

/**
 * 一个分类标签页已加载的壁纸及其显示状态
 */
public class ImageListInfo {
    public ArrayList<WallpaperItem> images;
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
}
