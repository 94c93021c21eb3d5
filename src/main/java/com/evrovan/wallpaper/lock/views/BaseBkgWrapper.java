/*
 * The fields are package-private so that subclasses and the tasks posted for them in this package,
 * such as BkgRunnable, share one listener, one needsSwitch flag and one type.
 */
package com.evrovan.wallpaper.lock.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the lock background. A listener, when one is set, hears of each new picture
 * (BkgUpdateTask): onUpdate, or for a switch onSwitch and 300 ms later onBkgChanged.
 */
public abstract class BaseBkgWrapper extends FrameLayout {

    public interface BkgListener {
        void onBkgChanged(BaseBkgWrapper wrapper);

        void onSwitch();

        void onUpdate(BaseBkgWrapper wrapper);
    }

    BkgListener listener;
    boolean needsSwitch;
    int type;
    /**
     * One instance is made per view, at construction, with this view as its target.
     */
    final Runnable switchRunnable = new BkgRunnable(this);

    public BaseBkgWrapper(Context context) {
        super(context);
    }

    void setType(int type) {
        this.type = type;
    }

    /**
     * Shows the current picture again.
     */
    abstract void refresh();
}
