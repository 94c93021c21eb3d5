/*
 * Plain holder returned by WallpaperSetter once a wallpaper has been set; its fields are filled
 * directly.
 */
package com.evrovan.wallpaper.data;

import java.io.File;

/**
 * 设置壁纸的结果：壁纸 id、写出的图片文件和本地图片库中的键
 */
public class WallpaperResult {
    public String imageId;
    public File file;
    public String imageKey;
}
