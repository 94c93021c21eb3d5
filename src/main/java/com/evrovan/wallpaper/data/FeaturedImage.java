/*
 * Id and URL pair; AppConfig.setStartImage copies both fields out.
 */
package com.evrovan.wallpaper.data;

import java.io.Serializable;

/**
 * 分类大图预览第一页显示的专题图
 */
public class FeaturedImage implements Serializable {
    public String id;
    public String url;
}
