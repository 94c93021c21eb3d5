/*
 * Only builds File objects: nothing is created, checked or deleted here, so callers do all reading
 * and writing. The lists go to the cache directory, which the system may clear when space runs
 * low, and the lock images go to the files directory, which it keeps.
 */
package com.evrovan.wallpaper.storage;

import com.evrovan.wallpaper.WallpaperApplication;

import java.io.File;

/**
 * 应用内各缓存文件的位置。对象缓存放在 cache 目录，锁屏壁纸文件放在 files 目录
 */
public class CacheFileFactory {

    private File cacheDir() {
        return WallpaperApplication.getAppContext().getCacheDir();
    }

    private File filesDir() {
        return WallpaperApplication.getAppContext().getFilesDir();
    }

    /**
     * 分类菜单（CateData）的缓存
     */
    public File getCateFile() {
        return new File(cacheDir(), "cate_list");
    }

    /**
     * 壁纸来源标签（ItemList）的缓存
     */
    public File getSelectFile() {
        return new File(cacheDir(), "wp_source_select");
    }

    /**
     * 一个分类的壁纸列表（WallpaperList）的缓存
     */
    public File getListFile(String cateId) {
        // One file per category id, used exactly as given; for example, id "12" gives
        // "wp_list_12".
        return new File(cacheDir(), "wp_list_" + cateId);
    }

    /**
     * 锁屏皮肤列表的缓存
     */
    public File getSkinListPath() {
        return new File(cacheDir(), "skin_list");
    }

    /**
     * 当前锁屏背景图
     */
    public File getDefaultFile() {
        return new File(filesDir(), "lock_default.jpg");
    }

    /**
     * 新设置的锁屏背景图，复制到默认文件后才显示
     */
    public File getCacheFile() {
        return new File(filesDir(), "lock_cache.jpg");
    }
}
