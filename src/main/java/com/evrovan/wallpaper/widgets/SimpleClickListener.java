/*
 * Filters View clicks by SystemClock.uptimeMillis before calling onSafeClick, and passes switch
 * changes to onSafeCheckedChanged without filtering; subclasses override either hook.
 */
package com.evrovan.wallpaper.widgets;

import android.os.SystemClock;
import android.view.View;
import android.widget.CompoundButton;

/**
 * Click and switch listener of a settings row. A click that follows the last one within 500 ms is
 * dropped, so a double tap does not open a screen twice; switch changes always pass.
 */
public abstract class SimpleClickListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private long lastClickTime = -1;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        // -1 means no click has been accepted yet. The window counts from the last accepted click:
        // taps at 1000, 1300 and 1600 ms pass, drop and pass.
        if (lastClickTime >= 0 && now - lastClickTime < 500) {
            return;
        }
        lastClickTime = now;
        onSafeClick(view);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onSafeCheckedChanged(buttonView, isChecked);
    }

    public void onSafeClick(View view) {
    }

    public void onSafeCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
