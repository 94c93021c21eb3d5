/*
 * Declares three no-argument callbacks for skin deletion, skin selection and refresh of the skin
 * list.
 */
package com.evrovan.wallpaper.lock;

public interface SkinActionListener {
    void onSkinDeleted();

    void onSkinSelected();

    void onSkinsRefreshed();
}
