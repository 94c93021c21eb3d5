/*
 * Plain data holder with public fields and no logic; which fields matter depends on type. It is
 * Serializable, so a banner can travel in an Intent or Bundle extra.
 */
package com.evrovan.wallpaper.data;

import java.io.Serializable;

/**
 * 首页横幅的一项。type 决定点击后打开什么：0 专题，1 网页，2 关键词推荐列表，3 反馈，5 本地图片管理，
 * 6 搜索
 */
public class BannerItem implements Serializable {
    public String id;
    public String title;
    public int type;
    public String topicId;
    public String topicName;
    public String url;
    public String keyword;
    public String keywordTitle;
    public String keywordInfo;
    public String keywordDesc;
    public String keywordData;
    /**
     * "101".."105" open one tab of the image manager; other numbers its list screen.
     */
    public String manageType;
    /**
     * URL of the banner's picture.
     */
    public String picUrl;
}
