/*
 * Lazily creates one shared executor holding two independent thread pools, main and secondary,
 * each with a queue of 50, and callers pick a pool through submitMain or submitSecondary.
 * getInstance uses double-checked locking on a volatile field, so the pools are built once.
 */
package com.evrovan.wallpaper.net;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步任务执行器，包含主、次两个线程池
 */
public class TaskExecutor {
    private BlockingQueue mainQueue;
    private ThreadPoolExecutor mainPool;
    private BlockingQueue secondaryQueue;
    private ThreadPoolExecutor secondaryPool;
    private static volatile TaskExecutor instance;

    /**
     * Idle time, in milliseconds, before threads beyond the core count end.
     */
    private final int keepAliveMillis = 20;
    private final TimeUnit timeUnit = TimeUnit.MILLISECONDS;

    /**
     * A pool grows past its core size only once its queue is full: main runs 10 threads, queues 50
     * tasks, then grows to 30.
     */
    private final int mainCoreSize = 10;
    private final int mainMaxSize = 30;
    private final int secondaryCoreSize = 3;
    private final int secondaryMaxSize = 10;

    private TaskExecutor() {
        initPools();
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    private void initPools() {
        // 队列满时丢弃最早的任务
        mainQueue = new ArrayBlockingQueue<Runnable>(50);
        mainPool = new ThreadPoolExecutor(mainCoreSize, mainMaxSize, keepAliveMillis, timeUnit,
                                          mainQueue, Executors.defaultThreadFactory(),
                                          new ThreadPoolExecutor.DiscardOldestPolicy());

        secondaryQueue = new ArrayBlockingQueue<Runnable>(50);
        secondaryPool = new ThreadPoolExecutor(secondaryCoreSize, secondaryMaxSize, keepAliveMillis,
                                               timeUnit, secondaryQueue, Executors.defaultThreadFactory(),
                                               new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public void submitMain(Runnable runnable) {
        // submit wraps the task in a Future that is discarded, so an exception thrown by the task
        // is not reported.
        mainPool.submit(runnable);
    }

    public void submitSecondary(Runnable runnable) {
        secondaryPool.submit(runnable);
    }
}
