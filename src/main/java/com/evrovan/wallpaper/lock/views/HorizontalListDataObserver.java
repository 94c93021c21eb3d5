/*
 * Keeps HorizontalListView_old in step with its adapter. A change marks the data dirty while
 * holding the list's monitor, then requests a redraw and a relayout. An invalidation resets the
 * list first.
 */
package com.evrovan.wallpaper.lock.views;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView_old listView;

    HorizontalListDataObserver(HorizontalListView_old view) {
        this.listView = view;
    }

    @Override
    public void onChanged() {
        synchronized (this.listView) {
            this.listView.dataChanged = true;
        }
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        this.listView.reset();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
