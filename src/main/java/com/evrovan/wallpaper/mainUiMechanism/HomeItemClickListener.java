/*
 * One instance per picture, fixed at creation to a section and an index; a click only forwards
 * that index to the RecommendEntryListener.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

/**
 * A tap on a picture of the home list: the preview opens at that daily pick or hot picture.
 */
class HomeItemClickListener implements View.OnClickListener {
    private final RecommendEntryListener listener;
    private final boolean hot;
    private final int index;

    HomeItemClickListener(RecommendEntryListener listener, boolean hot, int index) {
        this.listener = listener;
        this.hot = hot;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // hot picks the hot list's callback, otherwise the daily one.
        if (hot) {
            listener.onHotItemClick(index);
        } else {
            listener.onDailyItemClick(index);
        }
    }
}
