/*
 * child points to another CateItem, so entries form a chain that a null child ends.
 */
package com.evrovan.wallpaper.data;

import java.io.Serializable;

/**
 * 分类菜单的一项，可带一个子分类
 */
public class CateItem implements Serializable {
    public String id;
    public String name;
    public String picUrl;
    /**
     * Id of the first-level category.
     */
    public String firstId;
    /**
     * 2 for the home entry, 1 for a category.
     */
    public int type;
    public CateItem child;
}
