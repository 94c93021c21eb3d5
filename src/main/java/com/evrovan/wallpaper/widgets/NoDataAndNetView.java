/*
 * Shows a grey fixed message above a refresh button, centred in a vertical column; the button does
 * nothing until setRefreshBtnClickListener gives it a listener.
 */
package com.evrovan.wallpaper.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown in place of content that could not be loaded, for want of data or of a network: a message
 * and a refresh button.
 */
public class NoDataAndNetView extends LinearLayout {
    private final Button refreshButton;

    public NoDataAndNetView(Context context) {
        // This code-only constructor passes null attributes, so no layout XML attributes apply on
        // this path.
        this(context, null);
    }

    public NoDataAndNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setTextColor(Color.GRAY);
        message.setGravity(Gravity.CENTER);
        // The message and the button label are hard-coded strings, not resources.
        message.setText("暂无内容，请检查网络后刷新");
        refreshButton = new Button(context);
        refreshButton.setText("刷新");
        addView(message);
        addView(refreshButton);
    }

    /**
     * Replaces any earlier listener on the button.
     */
    public void setRefreshBtnClickListener(View.OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
    }
}
