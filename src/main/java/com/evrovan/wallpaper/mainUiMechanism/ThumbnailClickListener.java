/*
 * Opens the preview for a tapped thumbnail through the owning ImageGridAdapter, which holds the
 * item listener and the time of the last accepted click for all of its thumbnails.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

/**
 * Hands a click on a thumbnail to the adapter's item listener; a second click within a second of
 * the last one, or one on an empty cell, is dropped.
 */
class ThumbnailClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;

    ThumbnailClickListener(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        int index = ((ThumbnailImageView) v).getIndex();
        // The one-second window counts only from the last accepted click, so a dropped tap does
        // not extend it. For example, after a click accepted at 5000 ms, a tap at 5800 is dropped
        // and one at 6000 goes through.
        if (index < 0 || now - adapter.clickTime < 1000 || adapter.itemListener == null) {
            return;
        }
        adapter.clickTime = now;
        PreviewItem item = new PreviewItem();
        item.index = index;
        adapter.itemListener.onImageClick(index, item);
    }
}
