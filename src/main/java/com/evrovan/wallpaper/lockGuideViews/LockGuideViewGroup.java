/*
 * Creates its only child in code. setViewRectAndInit computes the frame size from
 * GuideLayoutMetrics, decodes the default wallpaper at reduced size and adds a centered ImageView.
 * release then frees that bitmap and must come after the picture no longer needs drawing.
 */
package com.evrovan.wallpaper.lockGuideViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sdgg.gsdgasdgergrg.R;

/**
 * The picture in the middle of the lock guide: the default lock wallpaper in a phone-shaped frame
 * that fills the height between the guide's top and bottom parts.
 */
public class LockGuideViewGroup extends FrameLayout {
    private ImageView screenView;
    private Bitmap screen;

    public LockGuideViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the frame (9:16, with a 6 % border) from the metrics and shows the wallpaper in it.
     */
    public void setViewRectAndInit(GuideLayoutMetrics metrics) {
        // With a 1920 px screen the middle is 1056 px, so the frame is 950 px tall and min(534,
        // screen width) wide.
        int height = (metrics.getScreenHeight() - metrics.getTopHeight() - metrics.getBottomHeight()) * 9 / 10;
        int width = Math.min(height * 9 / 16, metrics.getScreenWidth());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at half width and half height, a quarter of the pixels; CENTER_CROP then scales
        // the image to fill the frame.
        options.inSampleSize = 2;
        screen = BitmapFactory.decodeResource(getResources(), R.raw.default_lock_bkg, options);
        screenView = new ImageView(getContext());
        screenView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        screenView.setImageBitmap(screen);
        screenView.setBackgroundColor(0xFF212121);
        int border = width * 6 / 100;
        // The vertical border is twice the side one: a 534 px frame gets 32 px at the sides and 64
        // px at top and bottom, filled with the dark background.
        screenView.setPadding(border, border * 2, border, border * 2);
        addView(screenView, new LayoutParams(width, height, Gravity.CENTER));
    }

    public void release() {
        if (screenView != null) {
            // The view lets go of the bitmap before it is recycled, so it never draws a recycled
            // bitmap.
            screenView.setImageBitmap(null);
        }
        if (screen != null) {
            screen.recycle();
            screen = null;
        }
    }
}
