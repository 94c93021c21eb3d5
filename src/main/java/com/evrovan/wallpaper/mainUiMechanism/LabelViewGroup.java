/*
 * setLabels rebuilds one TextView per item, keeping the id as its tag and sharing one click
 * listener. onMeasure and onLayout both go through arrange, which runs the same line-breaking walk
 * once to count the height and once to place the labels.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.data.HotSearchItem;

import java.util.List;

/**
 * Words as tappable labels, laid out left to right in as many lines as they need. A tap hands the
 * word and its id to labelClickCallback.
 */
public class LabelViewGroup extends ViewGroup {
    LabelClickCallback labelClickCallback;
    private final LabelClickListener clickListener = new LabelClickListener(this);
    private final int gap;

    public LabelViewGroup(Context context) {
        super(context);
        // 8 dp in pixels; it is the outer padding, the space between labels and between lines, and
        // part of each label's own padding.
        gap = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(gap, gap, gap, gap);
    }

    public void setLabelClickCallback(LabelClickCallback callback) {
        labelClickCallback = callback;
    }

    public void setLabels(List<HotSearchItem> items) {
        // Old labels are dropped first, so each call replaces the set rather than adding to it.
        removeAllViews();
        for (HotSearchItem item : items) {
            TextView label = new TextView(getContext());
            label.setText(item.name);
            label.setTag(item.id);
            label.setTextColor(Color.WHITE);
            label.setBackgroundResource(R.drawable.button_bg);
            label.setPadding(2 * gap, gap, 2 * gap, gap);
            label.setOnClickListener(clickListener);
            addView(label);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each label may be as wide as the whole view, padding not subtracted, and as tall as
            // it needs.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        }
        // The width is taken from the spec whatever its mode; the height is what the lines need,
        // padding only when there are no labels.
        setMeasuredDimension(width, arrange(width, false));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l, true);
    }

    /**
     * Places the measured labels in lines within width, and lays them out when layout is set.
     *
     * @return the height of the lines, padding included
     */
    private int arrange(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Wraps before a label that would cross the right padding, unless it is first on its
            // line, so an over-wide label gets its own line instead of an empty one above it. E.g.
            // width 300, padding 8, labels 120, 120 and 100 wide: x runs 8, 136, then 264 + 100 >
            // 292 wraps the third.
            if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
            x += child.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        return y + lineHeight + getPaddingBottom();
    }
}
