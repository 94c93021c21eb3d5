/*
 * Delays every task by a fixed 16 ms on the main looper, through one handler shared by all callers
 * and threads.
 */
package com.evrovan.wallpaper;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, one animation frame (16 ms) after they are scheduled.
 */
final class MainThreadHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    static void schedule(Runnable task) {
        HANDLER.postDelayed(task, 16);
    }
}
