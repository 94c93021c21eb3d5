/*
 * Holds per-wallpaper share texts. ImageOperator compares pages by template identity and
 * overwrites either text after the user edits it.
 */
package com.evrovan.wallpaper.datumgr;

/**
 * The texts that go out with one wallpaper when it is shared: a short one for WeChat and a long
 * one, with the picture's link, for Weibo and other apps. Both are null until ShareInfoLoader has
 * filled them.
 */
public class ShareTemplate {
    /**
     * Final, so a template always stays tied to the wallpaper it was created for.
     */
    public final String wallpaperId;
    public String shortText;
    public String longText;

    public ShareTemplate(String wallpaperId) {
        this.wallpaperId = wallpaperId;
    }
}
