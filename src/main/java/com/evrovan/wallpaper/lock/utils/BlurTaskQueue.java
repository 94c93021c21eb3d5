/*
 * Holds at most one pending blur task. submit replaces any earlier task not yet taken and starts a
 * minimum-priority BlurRunnable thread, which exits at once if another worker is already running.
 */
package com.evrovan.wallpaper.lock.utils;

public class BlurTaskQueue {
    static volatile BlurTask pendingTask = null;
    static volatile boolean running = false;

    public static void submit(BlurTask task) {
        setPendingTask(task);
        Thread thread = new Thread(new BlurRunnable());
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    private static void setPendingTask(BlurTask task) {
        synchronized (BlurTaskQueue.class) {
            pendingTask = task;
        }
    }
}
