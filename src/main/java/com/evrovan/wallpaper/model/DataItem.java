/*
 * Holds one id and one path, fixed at construction, and exposes each under several getter names
 * that all return the same field.
 */
package com.evrovan.wallpaper.model;

/**
 * 本地或已缓存壁纸列表中的一项：图片的 id 和它的文件路径
 */
public class DataItem {
    private String id;
    private String path;

    /**
     * Both values are kept as given, without checks, and cannot change later.
     */
    public DataItem(String id, String path) {
        this.id = id;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    /**
     * Same as getId.
     */
    public String getKey() {
        return id;
    }

    /**
     * Same as getId.
     */
    public String getManageId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    /**
     * Same as getPath.
     */
    public String getFilePath() {
        return path;
    }

    /**
     * Same as getPath.
     */
    public String getImagePath() {
        return path;
    }
}
