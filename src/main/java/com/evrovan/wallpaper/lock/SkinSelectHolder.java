/*
 * Caches one selection cell's views and the position it was last bound to.
 */
package com.evrovan.wallpaper.lock;

import android.widget.ImageView;

import com.evrovan.wallpaper.lock.views.SkinCheckedView;

class SkinSelectHolder {
    SkinCheckedView checkedView;
    ImageView deleteButton;
    ImageView deleteIcon;
    ImageView icon;
    int position;
}
