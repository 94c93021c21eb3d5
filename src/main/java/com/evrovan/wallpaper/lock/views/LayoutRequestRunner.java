/*
 * Runnable that asks the horizontal list to lay itself out again, so the request can be posted for
 * later.
 */
package com.evrovan.wallpaper.lock.views;

class LayoutRequestRunner implements Runnable {
    final HorizontalListView_old listView;

    LayoutRequestRunner(HorizontalListView_old view) {
        this.listView = view;
    }

    @Override
    public void run() {
        this.listView.requestLayout();
    }
}
