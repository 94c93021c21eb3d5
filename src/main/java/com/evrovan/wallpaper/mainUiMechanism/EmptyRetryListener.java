/*
 * Retry button handler for the empty-list view: it sets the view back to state 0 and asks the
 * fragment's list loader to load again.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

class EmptyRetryListener implements View.OnClickListener {
    final MainFragment mainFragment;
    final EmptyView emptyView;

    EmptyRetryListener(MainFragment mainFragment, EmptyView emptyView) {
        this.mainFragment = mainFragment;
        this.emptyView = emptyView;
    }

    @Override
    public void onClick(View view) {
        emptyView.setState(0);
        mainFragment.listLoader.load();
    }
}
