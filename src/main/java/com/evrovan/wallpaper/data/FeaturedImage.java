package com.evrovan.wallpaper.data;

/**
 * 分类大图预览第一页显示的专题图
 */
public class FeaturedImage {
    public String id;
    public String url;
}
