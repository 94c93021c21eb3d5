/*
 * One daily pick; AppConfig keeps these in per-section lists and finds them by their overall
 * position.
 */
package com.evrovan.wallpaper.data;

/**
 * 每日精选中的一张壁纸
 */
public class RecommendImage {
    public String id;
    public float ratio;
    /**
     * URL of the thumbnail.
     */
    public String url;
}
