/*
 * init must be called before setTime, because until then there is no text view for setTime to
 * write to.
 */
package com.evrovan.wallpaper.lock.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The lock screen's large clock, hours and minutes in the thin Roboto face.
 */
public class ClockViewGroup extends LinearLayout {

    private TextView timeView;

    public ClockViewGroup(Context context) {
        super(context);
    }

    public ClockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        timeView = new TextView(getContext());
        // The face is loaded from the app's assets on every init call.
        timeView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Thin.ttf"));
        timeView.setTextColor(Color.WHITE);
        // The one-argument setTextSize takes scaled pixels, so the text is 72 sp.
        timeView.setTextSize(72);
        addView(timeView);
    }

    public void setTime(long millis) {
        // The 24-hour pattern uses the default locale and time zone, so a time of 1:05 PM shows as
        // 13:05.
        timeView.setText(new SimpleDateFormat("HH:mm").format(new Date(millis)));
    }
}
