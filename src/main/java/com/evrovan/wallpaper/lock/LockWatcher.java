/*
 * Holds what WatcherTask needs: context, handler, manager and the camera activity name. The
 * control flags are static, so every instance shares the same watcher thread state.
 */
package com.evrovan.wallpaper.lock;

import android.content.Context;
import android.os.Handler;

import com.evrovan.wallpaper.lock.utils.LockUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs WatcherTask on a thread of its own; it reports the top activity to the handler while
 * watching is set.
 */
public class LockWatcher {
    static final String TAG = LockWatcher.class.getSimpleName();
    /**
     * Fully qualified class name, suitable for comparing with a reported activity class name.
     */
    static final String blankActivityName = BlankActivity.class.getName();
    static final AtomicBoolean running = new AtomicBoolean(false);
    static final AtomicBoolean watching = new AtomicBoolean(false);

    final Context context;
    final Handler handler;
    final LockManager manager;

    public LockWatcher(Context context, Handler handler, LockManager manager) {
        this.context = context;
        this.handler = handler;
        this.manager = manager;
    }

    public void start() {
        // A thread starts only while running is false; running is never set in this class.
        if (!running.get()) {
            new Thread(new WatcherTask(this)).start();
        }
    }

    public void stop() {
        // stop only clears watching, and leaves the thread and the running flag to WatcherTask.
        watching.set(false);
    }

    public boolean isRunning() {
        return running.get();
    }

    String getCameraActivityName() {
        return LockUtils.getCameraActivity(context);
    }
}
