package com.evrovan.wallpaper;

/**
 * Callback for sending async task's result.
 */
public interface ResultCallback {
    /**
     * Called on task result delivered.
     */
    public void onResult(String title, String url, String id);

    /**
     * Called when task done.
     */
    public void onDone();
}
