/*
 * The same task object runs twice. First, on the pool thread from TaskExecutor, it decodes and
 * stores the bitmap. Then it is posted to the main handler and hands that bitmap to deliver. It
 * also carries the generation, position and source that deliver checks against the view.
 */
package com.evrovan.wallpaper.manager;

import android.graphics.Bitmap;

import com.evrovan.wallpaper.DatuImageView;

/**
 * Decodes one preview image on a pool thread, then runs a second time on the main thread to hand
 * the result to ImageCountManager.
 */
class ImageLoadTask implements Runnable {
    final ImageCountManager manager;
    final int generation;
    final int position;
    final String source;
    final DatuImageView imageView;
    final AdapterListener listener;
    final int width;
    final int height;
    /**
     * Written during the first run and read during the second, after the Handler post.
     */
    private Bitmap bitmap;
    private boolean decoded = false;

    ImageLoadTask(ImageCountManager manager, int generation, int position, String source,
            DatuImageView imageView, AdapterListener listener, int width, int height) {
        this.manager = manager;
        this.generation = generation;
        this.position = position;
        this.source = source;
        this.imageView = imageView;
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (!decoded) {
            bitmap = manager.decode(source, width, height);
            // Set before posting so the second run takes the delivery branch. A null bitmap is
            // delivered too, so the view can show the failure.
            decoded = true;
            manager.mainHandler.post(this);
        } else {
            manager.deliver(this, bitmap);
        }
    }
}
