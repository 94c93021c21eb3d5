/*
 * One instance per section's more entry; a click calls the RecommendEntryListener with no
 * argument, choosing the hot or daily method by the flag given at creation.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

/**
 * The "more" entry of a home list section: the daily picks' or the hot list's thumbnail screen.
 */
class HomeMoreClickListener implements View.OnClickListener {
    private final RecommendEntryListener listener;
    private final boolean hot;

    HomeMoreClickListener(RecommendEntryListener listener, boolean hot) {
        this.listener = listener;
        this.hot = hot;
    }

    @Override
    public void onClick(View v) {
        if (hot) {
            listener.onHotMoreClick();
        } else {
            listener.onDailyMoreClick();
        }
    }
}
