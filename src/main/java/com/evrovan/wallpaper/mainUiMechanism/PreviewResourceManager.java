/*
 * Runs the save and set requests of the preview. obtainTask gives a fresh ImageTask, the caller
 * fills in its imageId, action and file, and submitTask hands it to the secondary executor. The
 * executor stores it through ImageLoader.addImage and posts the result text back to the UI thread.
 * release keeps later results from reaching the callback, so setCallback must be called before any
 * task can finish.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.app.Activity;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.imagemanager.ImageAction;
import com.evrovan.wallpaper.imagemanager.ImageLoader;
import com.evrovan.wallpaper.manager.ImageCountManager;
import com.evrovan.wallpaper.net.TaskExecutor;

/**
 * Keeps the pictures the preview saves or sets in the local library, one task at a time off the
 * main thread; the callback then hears the text that ends the save.
 */
class PreviewResourceManager {
    final Activity activity;
    private ImagePreviewCallback callback;
    private volatile boolean released;

    PreviewResourceManager(Activity activity) {
        this.activity = activity;
    }

    void setCallback(ImagePreviewCallback callback) {
        this.callback = callback;
    }

    ImageTask obtainTask() {
        return new ImageTask();
    }

    /**
     * Same as obtainTask.
     */
    ImageTask newTask() {
        return obtainTask();
    }

    void submitTask(final ImageTask task) {
        // The source type is read on the calling thread when the task is submitted, so a type
        // change after submitting does not affect this task.
        final int source = ImageCountManager.getInstance().getType();
        TaskExecutor.getInstance().submitSecondary(new Runnable() {
            @Override
            public void run() {
                boolean added = ImageLoader.addImage(activity, source, task.imageId, task.action,
                        task.file);
                // Only a DOWN task that addImage reports as not added gets the already-exists
                // text; every other outcome shows success. For example, a DOWN of a picture
                // already stored shows the exists message, while any other action shows success
                // even when addImage returns false.
                final String text = activity.getString(added || task.action != ImageAction.DOWN
                        ? R.string.save_success : R.string.wall_lib_exixt_wallpaer);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs on the UI thread just before the callback, so a release
                        // that comes after submitting but before the result still drops it.
                        if (!released) {
                            callback.finishSave(text);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same as submitTask.
     */
    void addTask(ImageTask task) {
        submitTask(task);
    }

    /**
     * The preview is gone: results still to come are dropped.
     */
    void release() {
        released = true;
    }
}
