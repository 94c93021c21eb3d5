/*
 * Handler that reacts to a lock-wallpaper save result. On message 1 it may show a success tip,
 * broadcasts that the lock wallpaper was saved, and records the setting by submitting a SET task
 * built from the stored image id and the File carried in msg.obj. Any other message goes to the
 * default Handler handling.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.imagemanager.ImageAction;
import com.evrovan.wallpaper.util.UiUtils;

import java.io.File;

class LockWallpaperHandler extends Handler
{

    /**
     * Fixed at construction; when false, the broadcast and the task still happen and only the tip
     * is skipped.
     */
    final boolean showSuccessTip;
    final String imageId;
    final  ImagePreviewFragment controller ;

    LockWallpaperHandler(ImagePreviewFragment owner,
            boolean showSuccessTip, String imageId)
    {
        controller = owner;
        this.showSuccessTip = showSuccessTip;
        this.imageId = imageId;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1 :
                if (showSuccessTip)
                    UiUtils.showTip(controller.getActivity(),
                            controller.getString(R.string.lock_set_success));
                //通知锁屏壁纸已保存
                Intent intent = new Intent(
                        "com.evrovan.wallpaper.lock.receiver.SAVE_LOCK_WP_COMPLETELY");
                controller.getActivity().sendBroadcast(intent);

                //记录本次设置操作
                ImageTask task = controller.previewResourceManager.obtainTask();
                task.imageId = imageId;
                // msg.obj must hold a File here, or the cast throws.
                task.file = (File) msg.obj;
                task.action = ImageAction.SET;
                controller.previewResourceManager.submitTask(task);
                break;
            default :
                super.handleMessage(msg);
                break;
        }
    }
}
