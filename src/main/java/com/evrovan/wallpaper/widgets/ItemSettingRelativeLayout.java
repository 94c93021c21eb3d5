/*
 * Builds a settings row in code from the ItemSettingRelativelayout attributes: a vertical title
 * and optional description on the left, and on the right either a SwitchButton or a state text
 * with a check icon. Which right-hand widget exists is fixed at construction, and the fields of
 * the other kind stay null. setOnItemListener hands one SimpleClickListener both the row's clicks
 * and the switch's changes.
 */
package com.evrovan.wallpaper.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.wallpaper.Styleable;
import com.evrovan.wallpaper.SwitchButton;

/**
 * One row of a settings screen: a title with an optional description on the left and, on the
 * right, either a switch or (itemStateShow) a state text with a check mark that shows when the
 * row's setting is done.
 */
public class ItemSettingRelativeLayout extends RelativeLayout {
    private SwitchButton switchButton;
    private TextView stateView;
    private ImageView stateIcon;

    public ItemSettingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read once here, and a is recycled only after every value below has
        // been taken from it.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ItemSettingRelativelayout);
        // 16dp is converted to pixels once and used both as the left margin of the texts and as
        // the right margin of the right group.
        int margin = dp(16);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTextColor(0xFF212121);
        titleView.setText(a.getString(Styleable.ItemSettingRelativelayout_itemTitleText));
        texts.addView(titleView);
        // The description view is created only when itemDescripShow is true; its colour falls back
        // to 0xFF757575 when itemDescribTextColor is absent.
        if (a.getBoolean(Styleable.ItemSettingRelativelayout_itemDescripShow, false)) {
            TextView descripView = new TextView(context);
            descripView.setTextSize(12);
            descripView.setTextColor(a.getColor(Styleable.ItemSettingRelativelayout_itemDescribTextColor, 0xFF757575));
            descripView.setText(a.getString(Styleable.ItemSettingRelativelayout_itemDescripText));
            texts.addView(descripView);
        }
        // The texts sit at the left margin, centred vertically; the right group is also centred
        // vertically and pinned to the right edge.
        LayoutParams textsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textsParams.addRule(CENTER_VERTICAL);
        textsParams.leftMargin = margin;
        addView(texts, textsParams);

        LinearLayout right = new LinearLayout(context);
        right.setGravity(android.view.Gravity.CENTER_VERTICAL);
        if (a.getBoolean(Styleable.ItemSettingRelativelayout_itemStateShow, false)) {
            stateView = new TextView(context);
            stateView.setTextSize(14);
            stateView.setTextColor(a.getColor(Styleable.ItemSettingRelativelayout_itemStateTextColor, 0xFF757575));
            stateView.setText(a.getString(Styleable.ItemSettingRelativelayout_itemStateText));
            right.addView(stateView);
            stateIcon = new ImageView(context);
            stateIcon.setImageResource(android.R.drawable.checkbox_on_background);
            // The check icon starts GONE, so it takes no space and the state text sits at the
            // right margin until setItemIvStateVisible(true) is called.
            stateIcon.setVisibility(View.GONE);
            right.addView(stateIcon);
        } else {
            switchButton = new SwitchButton(context);
            right.addView(switchButton);
        }
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.rightMargin = margin;
        addView(right, rightParams);
        a.recycle();
    }

    private int dp(int dp) {
        // Converts dp to pixels and truncates the result: density 1.5 turns 16 into 24, and
        // density 2.625 turns 16 into 42.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Clicks on the row go to onSafeClick, changes of its switch to onSafeCheckedChanged.
     */
    public void setOnItemListener(SimpleClickListener listener) {
        // Row clicks pass through SimpleClickListener's 500 ms filter; the switch listener is
        // attached only when a switch exists, so on a state row only the click is wired.
        setOnClickListener(listener);
        if (switchButton != null) {
            switchButton.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * This method and the next two switch methods need a row built without itemStateShow;
     * otherwise switchButton is null.
     */
    public void setSwicthButtonChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    public boolean getSwitchButtonState() {
        return switchButton.isChecked();
    }

    public void setSwicthBtnEnable(boolean enabled) {
        switchButton.setEnabled(enabled);
    }

    /**
     * The state text and icon methods need rows built with itemStateShow; otherwise stateView and
     * stateIcon are null.
     */
    public void setItemState(String state) {
        stateView.setText(state);
    }

    public void setItemStateTextColor(int color) {
        stateView.setTextColor(color);
    }

    /**
     * The check mark starts hidden: nothing is done yet.
     */
    public void initItemState() {
        setItemIvStateVisible(false);
    }

    public void setItemIvStateVisible(boolean visible) {
        stateIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The check mark's visibility (View.VISIBLE, View.GONE).
     */
    public int getItemIvStateVisible() {
        return stateIcon.getVisibility();
    }
}
