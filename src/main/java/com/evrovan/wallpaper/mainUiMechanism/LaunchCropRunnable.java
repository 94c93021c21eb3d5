/*
 * Runnable that opens an external crop activity, named by explicit package and class, on the given
 * image file. It starts that activity for a result with request code 100 from the save thread's
 * controller activity. It only launches when the file exists and is non-empty; otherwise it only
 * logs a debug message.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.evrovan.wallpaper.util.SilentLog;

import java.io.File;

class LaunchCropRunnable implements Runnable
{
    final File file;
    final CropImageSaveThread saveThread;

    LaunchCropRunnable(CropImageSaveThread owner, File file)
    {
        this.saveThread = owner;
        this.file = file;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent();
        intent.setClassName("com.sohu.inputmethod.sogou",
                "com.sohu.inputmethod.wallpaper.CropImage");
        intent.putExtra("fromSogouWallpaper", true);
        intent.setData(Uri.fromFile(file));
        //用来输出构建一个URI对象的
        SilentLog.logDebug("TAG", Uri.fromFile(file).toString());
        if (file != null && file.exists() && file.length() > 0)
        {
            // If no activity matches the intent, the exception is caught and nothing is shown.
            try
            {
                saveThread.controller.getActivity()
                        .startActivityForResult(intent, 100);
            }
            catch (ActivityNotFoundException e)
            {
            }
        }
        else
        {
            SilentLog.logDebug("TAG", "tmp_img_skin not exist.");
        }
    }
}
