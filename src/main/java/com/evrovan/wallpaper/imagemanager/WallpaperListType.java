/*
 * Each constant ties together a display string, a subfolder name and the PreviewSource the preview
 * uses. ordinal() serves as the source type, so adding, removing or reordering constants changes
 * the meaning of every stored type.
 */
package com.evrovan.wallpaper.imagemanager;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.util.PreviewSource;

import java.io.File;

/**
 * The local wallpaper lists, in the order of their source types 0 to 4 (download, auto change,
 * scan, assistant, import) and of ImageManageActivity's "showtype". Each but the scan list is a
 * folder under ImageDirs' folder; the scan list holds the pictures found in that folder itself.
 */
public enum WallpaperListType {
    GET_WP_SHAKE_LOCAL(R.string.img_manage_my_down, "download", PreviewSource.MY_DOWNLOAD),
    GET_WP_SHAKE_AUTO(R.string.img_manage_my_auto, "auto", PreviewSource.MY_AUTO_CHANGE),
    GET_WP_SHAKE_SCAN(R.string.img_manage_my_scan, "", PreviewSource.MY_SCAN),
    GET_WP_MANAGE_ZHUSHOU(R.string.img_manage_my_zhushou, "zhushou", PreviewSource.MY_ZHUSHOU),
    GET_WP_MANAGE_IMPORT(R.string.img_manage_my_import, "import", PreviewSource.MY_IMPORT);

    /** Name of the list on screen. */
    public final int nameId;
    private final String folder;
    /** How the preview names the list. */
    public final PreviewSource previewSource;

    WallpaperListType(int nameId, String folder, PreviewSource previewSource) {
        this.nameId = nameId;
        this.folder = folder;
        this.previewSource = previewSource;
    }

    public File getDir() {
        // The folder is worked out on each call from ImageDirs.getImageDir, so it follows any
        // change to that base folder.
        return new File(ImageDirs.getImageDir(), folder);
    }
}
