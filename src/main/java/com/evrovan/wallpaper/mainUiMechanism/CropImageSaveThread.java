/*
 * Saves the preview's current bitmap as a JPEG in external storage from a background thread, after
 * checking the storage state. Only after a clean write does it post LaunchCropRunnable to the UI
 * thread with the temporary file. A Java thread runs only once, so each save needs a new instance.
 * Every run overwrites the same fixed file.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.graphics.Bitmap;
import android.os.Environment;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.DatuImageView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes the current preview bitmap to a fixed temporary file off the UI thread, then opens the
 * crop screen.
 */
class CropImageSaveThread extends Thread
{
    /** 当前预览页面 */
    final ImagePreviewFragment controller;
    /**
     * The view whose current bitmap is written; it is read on this background thread, not on the
     * UI thread.
     */
    final DatuImageView imageView;

    /**
     * 构造函数，传入预览页面和要保存的图片控件
     * 
     * @param controller 当前预览页面
     */
    CropImageSaveThread(ImagePreviewFragment controller, DatuImageView imageView)
    {
        this.controller = controller;
        this.imageView = imageView;
    }

    @Override
    public void run()
    {
        // The same path every time, so this file is shared by every save and by the crop launch
        // that follows.
        File temp = new File(Environment.getExternalStorageDirectory(),
                "tmp_img_skin");

        //把当前图片保存到临时文件，成功后启动裁切界面

        if (temp.exists())
        {
            // The old file is removed first, so a failed write leaves no file behind and
            // LaunchCropRunnable will not crop an earlier image.
            temp.delete();
        }
        // Stays null only when the write succeeds; any non-null value blocks the crop launch.
        String str = null;
        try
        {
            // The storage state is read anew for each comparison. MEDIA_SHARED means the storage
            // is exported over USB, so the app cannot write to it.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_SHARED))
            {
                str = controller.getString(R.string.sdcard_usb_shared);
            }
            else if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_UNMOUNTED)
                    || Environment.getExternalStorageState().equals(
                            Environment.MEDIA_REMOVED))
            {
                str = controller.getString(R.string.sdcard_no_mounted);
            }
            else
            {
                // Only these states are checked; any other state falls through to the write
                // attempt.
                FileOutputStream stream = new FileOutputStream(temp);
                try
                {
                    // The bitmap is taken at write time, not at construction, so it is whatever
                    // the view holds when the thread gets here.
                    Bitmap bitmap = imageView.getCurBitmap();
                    // Quality 100 is the highest JPEG quality. A null bitmap throws here and is
                    // caught below as a save failure, after the file is closed.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                }
                finally
                {
                    // Closed in finally, so the stream is released whether compress succeeds or
                    // throws.
                    stream.close();
                }
            }
        }
        catch (Exception exc)
        {
            // Any exception while opening, compressing or closing the file lands here.
            str = controller.getString(R.string.save_failure);
        }

        // The crop screen is started on the UI thread, and only after a successful write.
        if (str == null)
        {
            //在UI线程中启动裁切界面
            controller.getActivity().runOnUiThread(new LaunchCropRunnable(this, temp));
        }
    }
}
