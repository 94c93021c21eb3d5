/*
 * The constants carry no data; a screen passes one to say which list the preview came from.
 * Inserting a constant shifts the ordinal of every constant after it.
 */
package com.evrovan.wallpaper.util;

/**
 * Where the big image preview was opened from. The online sources come first; the local ones
 * (scan, auto change, download, assistant, import) are last, in the order of their preview types
 * 5 to 9.
 */
public enum PreviewSource {
    MY_SEARCH_OR_CATE,
    MY_DIALY_MAINPAGE,
    MY_DIALY,
    MY_HOT_MAINPAGE,
    MY_RECOMMENDED,
    MY_ERJI_CATE,
    MY_SCAN,
    MY_AUTO_CHANGE,
    MY_DOWNLOAD,
    MY_ZHUSHOU,
    MY_IMPORT
}
