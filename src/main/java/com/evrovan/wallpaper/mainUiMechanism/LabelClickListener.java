/*
 * Click listener shared by the label views of a label group: it lets through at most one click per
 * second and passes the clicked TextView's text and string tag to the group's callback.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;
import android.widget.TextView;

class LabelClickListener implements View.OnClickListener
{

    /** 上次点击的时间 */
    private long lastClickTime;
    final LabelViewGroup group;

    LabelClickListener(LabelViewGroup owner)
    {
        this.group = owner;
        lastClickTime = 0;
    }

    @Override
    public void onClick(View v)
    {
        /**
         * 控制所有的 标签按钮 1秒内只能点击一次
         */
        long currentTime = System.currentTimeMillis();
        // A rejected click still updates the time, so taps at T, T+800 and T+1500 ms pass only the
        // first.
        if (0 <= currentTime - lastClickTime && (currentTime - lastClickTime) < 1000)
        {
            lastClickTime = currentTime;
            return;
        }
        lastClickTime = currentTime;

        TextView textView = (TextView) v;
        String text = textView.getText().toString();

        // An untagged view reports an empty id.
        String id = "";
        if (v.getTag() != null)
        {
            id = (String) v.getTag();
        }
        group.labelClickCallback.onLabelClick(text, id);
    }
}
