/*
 * Handler for the outcome of setting the home wallpaper. It shows success for what 1 or failure
 * for what 0 in the dialog. Then, for any message whose obj is a WallpaperResult, it records a SET
 * task when the source type is below 5. If a tip view was given, it also schedules
 * ToggleTipRunnable 200 ms later to switch the tip and back layout.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.manager.ImageCountManager;
import com.evrovan.wallpaper.data.WallpaperResult;
import com.evrovan.wallpaper.datumgr.ImageOperator;
import com.evrovan.wallpaper.imagemanager.ImageAction;
import com.evrovan.wallpaper.util.UiUtils;

class SetWallpaperResultHandler extends Handler
{

    private AlertDialog dialog;
    ImageOperator tipView = null;
    final ImagePreviewFragment controller;

    public SetWallpaperResultHandler(ImagePreviewFragment owner, 
            AlertDialog dialog, ImageOperator tipView)
    {
        this.controller = owner;
        this.dialog = dialog;
        this.tipView = tipView;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 1)
        {
            UiUtils.showDialogResult(dialog, controller.getString(R.string.set_wallpaper_success), 
                    R.drawable.set_wp_success, new Handler());

        }
        else if (msg.what == 0)
        {
            UiUtils.showDialogResult(dialog, controller.getString(R.string.set_wallpaper_fail), 0, new Handler());
        }
        Object object =  msg.obj;
        if (object != null)
        {
            //记录本次设置操作
            if (ImageCountManager.getInstance().getSourceType() < 5)
            {
                WallpaperResult rst = (WallpaperResult) object;
                // The result file is also kept on the fragment, but only inside this source-type
                // branch.
                controller.tempFile = rst.file;
                ImageTask task = controller.previewResourceManager.obtainTask();
                task.imageId = rst.imageId;
                task.file = rst.file;
                task.action = ImageAction.SET;
                controller.previewResourceManager.submitTask(task);
            }
            // Runs whatever the source type, as long as msg.obj is non-null.
            if (tipView != null)
            {
                new Handler().postDelayed(new ToggleTipRunnable(this), 200);
            }
        }
    }
}
