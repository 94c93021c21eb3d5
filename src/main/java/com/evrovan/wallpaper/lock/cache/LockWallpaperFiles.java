/*
 * Each public method hands one file task to a new thread or to TaskExecutor and returns at once.
 * Callers get no result, except through the handler given to saveBitmapAndNotify. The tasks
 * receive this instance for its context and share the static lock and flags, so a flag set by a
 * task from one instance also holds back tasks from another instance.
 */
package com.evrovan.wallpaper.lock.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.evrovan.wallpaper.net.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * All file tasks share one static lock, so reads and writes of the default file never overlap. The
 * running flags skip a second default load or save while one is in progress.
 */
public class LockWallpaperFiles {
    static AtomicBoolean defaultRunning = new AtomicBoolean(false);
    static AtomicBoolean saveRunning = new AtomicBoolean(false);
    static AtomicBoolean rebuildRunning = new AtomicBoolean(false);
    final static Lock lock = new ReentrantLock();
    /**
     * Package-visible so the tasks can reach it; each receiver builds its own instance around the
     * context it was given.
     */
    Context context;

    /**
     * @param c Android的Context对象
     */
    public LockWallpaperFiles(Context c) {
        context = c;
    }

    /**
     * 初始化并显示默认的锁屏图片
     */
    @SuppressLint("NewApi")
    public void loadDefault() {
        Thread thread = new Thread(new DefaultWallpaperTask(this));
        thread.start();
    }

    /**
     * 保存当前的锁屏图片
     *
     * @param currentBitmap 当前锁屏用到的Bitmap对象
     */
    public void saveBitmap(Bitmap currentBitmap) {
        // The bitmap is used on another thread after this returns, so recycling it before the
        // write ends would break the save.
        Thread thread = new Thread(new BitmapFileWriteTask(this, currentBitmap));
        thread.start();
    }

    public void saveBitmapAndNotify(Bitmap currentBitmap, Handler resultHandler) {
        // Like saveBitmap, but the task reports to resultHandler, so the outcome arrives on that
        // handler's thread.
        Thread thread = new Thread(new BitmapSaveTask(this, currentBitmap, resultHandler));
        thread.start();
    }

    /**
     * 重新生成新的锁屏图片
     *
     * @param reload 是否重新加载
     */
    public void refreshCache(boolean reload) {
        RefreshTask task = new RefreshTask(this, reload);
        // Runs on the TaskExecutor instead of a new thread.
        TaskExecutor.getInstance().submitMain(task);
    }

    /**
     * 复制缓存到默认缓存区
     */
    public void copyCache() {
        // Not guarded by a running flag, so every call copies; it still waits for the shared lock.
        Thread thread = new Thread(new CopyCacheTask(this));
        thread.start();
    }
}
