/*
 * Holds one LabelDataListener and forwards start() and deliver() to it directly on the calling
 * thread; before setListener or after release() both calls do nothing.
 */
package com.evrovan.wallpaper.wp_source;

import java.util.List;

/**
 * Passes the local wallpaper sources that ImageManager.bind finds on to the screen, until
 * release().
 */
public class DataLoader {
    private LabelDataListener listener;

    public void setListener(LabelDataListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener, so later results reach no screen.
     */
    public void release() {
        listener = null;
    }

    public void start() {
        if (listener != null) {
            listener.onLoadStarted();
        }
    }

    /**
     * @param labels the SourceItems of the local lists that hold wallpapers
     */
    public void deliver(List labels) {
        if (listener != null) {
            listener.onLabelsLoaded(labels);
        }
    }
}
