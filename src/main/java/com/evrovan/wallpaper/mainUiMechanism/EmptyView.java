/*
 * A vertical, centred stack of spinner, message and retry button whose visibility and text follow
 * setState; setType only switches the noun in the message and repaints the current state. Clicks
 * on retry go to whatever listener setBtnOnClickListener installed; the view never changes state
 * on its own.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shown in place of an empty list or page. State 0: loading, a spinner; state 1: no network,
 * state 2: the content failed to load, each with a message and a retry button; state 3: nothing
 * was found. The type names what is loaded: 0 wallpapers, 1 a web page.
 */
public class EmptyView extends LinearLayout
{
    /**
     * Indexed by type, so type must be 0 or 1.
     */
    private static final String[] TARGETS = { "壁纸", "页面" };

    private final ProgressBar progressBar;
    private final TextView messageView;
    private final Button retryButton;
    private int state;
    private int type;

    public EmptyView(Context context)
    {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setTextColor(Color.GRAY);
        messageView.setGravity(Gravity.CENTER);
        retryButton = new Button(context);
        retryButton.setText("重试");
        addView(progressBar);
        addView(messageView);
        addView(retryButton);
        // Starts in the loading state; type is still 0 here, so the text names wallpapers.
        setState(0);
    }

    public void setBtnOnClickListener(View.OnClickListener listener)
    {
        retryButton.setOnClickListener(listener);
    }

    public void setState(int state)
    {
        this.state = state;
        progressBar.setVisibility(state == 0 ? VISIBLE : GONE);
        // Retry shows for states 1, 2 and any other value outside 0 and 3.
        retryButton.setVisibility(state == 0 || state == 3 ? GONE : VISIBLE);
        if (state == 0)
        {
            messageView.setText("正在加载" + TARGETS[type] + "…");
        }
        else if (state == 1)
        {
            messageView.setText("网络连接失败，请检查网络后重试");
        }
        else if (state == 3)
        {
            messageView.setText("没有找到相关" + TARGETS[type]);
        }
        else
        {
            // Every state other than 0, 1 and 3 falls here and shows the failure text.
            messageView.setText(TARGETS[type] + "加载失败，请重试");
        }
    }

    public void setType(int type)
    {
        this.type = type;
        // Re-running setState rebuilds the text with the new noun while keeping the current state.
        setState(state);
    }
}
