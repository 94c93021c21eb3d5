/*
 * Caches the views of one skin grid cell so SkinGridAdapter.getView can fetch them from the cell's
 * tag instead of searching the layout on every bind. The fields are filled once, right after
 * inflation.
 */
package com.evrovan.wallpaper.lock;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.wallpaper.widgets.RippleView;

final class SkinGridHolder {
    RelativeLayout buttonLayout;
    RippleView rippleView;
    RippleView topRippleView;
    final SkinGridAdapter adapter;
    RelativeLayout iconLayout;
    ImageView icon;
    TextView label;

    SkinGridHolder(SkinGridAdapter adapter) {
        this.adapter = adapter;
    }
}
