/*
 * Blurs the newest submitted task on a worker thread: it takes the task from BlurTaskQueue,
 * shrinks the bitmap to a quarter per side, blurs it at radius 25 and passes the result to the
 * task's callback. The queue fields are read and changed only under the BlurTaskQueue class lock,
 * and a task replaced before its result is delivered never gets a callback.
 */
package com.evrovan.wallpaper.lock.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.evrovan.wallpaper.lock.services.LockService;

public class BlurRunnable implements Runnable {
    /** 缩放图片的 Matrix */
    private static Matrix scaleMatrix = new Matrix();
    static {
        // A 1080x1920 bitmap becomes 270x480, so the blur handles one sixteenth of the pixels.
        scaleMatrix.setScale(0.25f, 0.25f);
    }

    @Override
    public void run() {
        // Checked and set under the queue's lock, so two workers started close together cannot both
        // run, and a worker whose task another one already took does nothing.
        boolean claimed;
        synchronized (BlurTaskQueue.class) {
            claimed = !BlurTaskQueue.running && BlurTaskQueue.pendingTask != null;
            if (claimed) {
                BlurTaskQueue.running = true;
            }
        }
        if (claimed) {
            BlurTask currentTask;

            while (true) {
                synchronized (BlurTaskQueue.class) {
                    currentTask = BlurTaskQueue.pendingTask;
                    BlurTaskQueue.pendingTask = null;
                }

                try {
                    if (currentTask.bitmap != null) {
                        // 先把 bitmap 缩小到 1/4，再做模糊
                        Bitmap bmp = Bitmap.createBitmap(currentTask.bitmap, 0, 0,
                            currentTask.bitmap.getWidth(), currentTask.bitmap.getHeight(), scaleMatrix, true);
                        currentTask.bitmap = BitmapBlur.blur(LockService.getAppContext(), bmp, 25);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    currentTask.bitmap = null;
                } catch (Error e) {
                    // 出现 Error 时也返回 null
                    e.printStackTrace();
                    currentTask.bitmap = null;
                }

                // A task submitted during the blur wins: this result is dropped without a
                // callback, and the loop blurs the newer task while running stays true.
                synchronized (BlurTaskQueue.class) {
                    if (BlurTaskQueue.pendingTask != null) {
                        continue;
                    }
                    BlurTaskQueue.running = false;
                }

                // Runs on this worker thread after running is cleared, with null if the task had
                // no bitmap or the blur threw.
                currentTask.callback.onBlurred(currentTask.bitmap);
                break;
            }
        }
    }
}
