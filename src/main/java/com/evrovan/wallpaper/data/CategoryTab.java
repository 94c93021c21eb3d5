/*
 * AppConfig finds a tab's list by cateId, so two tabs with the same cateId share one list.
 */
package com.evrovan.wallpaper.data;

import java.io.Serializable;

/**
 * 二级分类页的一个标签页
 */
public class CategoryTab implements Serializable {
    public String cateId;
    public String cateName;
    /**
     * Id and name of the first-level category the tab belongs to.
     */
    public String cateIdFirst;
    public String firstName;
}
