/*
 * Lays out three children in a RelativeLayout: a 48dp-wide, full-height transparent ImageButton
 * pinned left, a white single-line TextView centred in the bar, and a full-width line pinned to
 * the bottom that starts GONE. The setters only forward to those children, and nothing is read
 * from XML attributes.
 */
package com.evrovan.wallpaper.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar built in code: a button on the left, a centred title and a thin line along the bottom
 * (the subline, hidden at first).
 */
public class TitileBarView extends RelativeLayout {
    private final ImageButton leftButton;
    private final TextView centerText;
    private final View subline;

    public TitileBarView(Context context) {
        this(context, null);
    }

    public TitileBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        leftButton = new ImageButton(context);
        leftButton.setBackgroundColor(Color.TRANSPARENT);
        // 48dp is turned into pixels from density and truncated: density 2.625 gives 126.
        LayoutParams buttonParams = new LayoutParams((int) (48 * density), LayoutParams.MATCH_PARENT);
        buttonParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftButton, buttonParams);

        centerText = new TextView(context);
        centerText.setTextColor(Color.WHITE);
        centerText.setSingleLine();
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole bar, independent of the button's width.
        textParams.addRule(CENTER_IN_PARENT);
        addView(centerText, textParams);

        subline = new View(context);
        // The line is white at 0x33 alpha, about a fifth opaque.
        subline.setBackgroundColor(0x33FFFFFF);
        subline.setVisibility(GONE);
        // The line is at least 1 px tall: density 0.75 truncates to 0 and is raised to 1, while
        // density 3 gives 3.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density));
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(subline, lineParams);
    }

    public void setTextCenter(int resId) {
        centerText.setText(resId);
    }

    public void setTextCenter(String text) {
        centerText.setText(text);
    }

    /**
     * Size in sp.
     */
    public void setTextCenterSize(int size) {
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setLeftIcon(int resId) {
        leftButton.setImageResource(resId);
    }

    /**
     * Replaces the transparent background set in the constructor.
     */
    public void setBtnLeftBackground(int resId) {
        leftButton.setBackgroundResource(resId);
    }

    public void setBtnLeftListener(View.OnClickListener listener) {
        // The button has no listener until this is called, so taps on it do nothing.
        leftButton.setOnClickListener(listener);
    }

    public void setSublineVisibility(boolean visible) {
        subline.setVisibility(visible ? VISIBLE : GONE);
    }
}
