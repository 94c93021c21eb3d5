/*
 * One entry of CateData.hotSearchItems, holding a plain id and name.
 */
package com.evrovan.wallpaper.data;

import java.io.Serializable;

/**
 * 热门搜索词
 */
public class HotSearchItem implements Serializable {
    public String id;
    public String name;
}
