/*
 * Both lists start empty rather than null, so a menu built field by field can be iterated at once;
 * AppConfig.getCate returns the last menu kept.
 */
package com.evrovan.wallpaper.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分类菜单：分类列表和热门搜索，可缓存到文件
 */
public class CateData implements Serializable {
    /**
     * Menu version from the server, in seconds.
     */
    public long date;
    public String defaultCateId;
    public ArrayList<CateItem> cateItems = new ArrayList<CateItem>();
    public ArrayList<HotSearchItem> hotSearchItems = new ArrayList<HotSearchItem>();
}
