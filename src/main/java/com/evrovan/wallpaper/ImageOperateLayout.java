/*
 * LinearLayout that holds the operate bar's buttons. Its methods look up child TextViews by id on
 * each call, so they work only once the layout's children are in place.
 */
package com.evrovan.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;

/**
 * The preview's operate bar. Its lock button previews the picture on the desktop until the
 * device's lock-screen setting says the picture can be set there; its third button follows the
 * bar type.
 */
public class ImageOperateLayout extends LinearLayout {
    /**
     * Stays PAST_PAPER_BAR until setBarType is called.
     */
    public OperateBarType operationMode = OperateBarType.PAST_PAPER_BAR;

    public ImageOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBarType(OperateBarType type) {
        // PAST_PAPER_BAR gets the share label; every other type shows the skin label.
        operationMode = type;
        ((TextView) findViewById(R.id.tv_image_info)).setText(
                type == OperateBarType.PAST_PAPER_BAR ? R.string.operate_share : R.string.operate_skin);
    }

    /**
     * The lock button sets the lock-screen wallpaper.
     */
    public void applySettingState() {
        ((TextView) findViewById(R.id.tv_wallpaper_preview)).setText(R.string.operate_lock);
    }

    /**
     * Shows or hides the whole bar.
     */
    public void setBarVisibility(int visibility) {
        setVisibility(visibility);
    }
}
