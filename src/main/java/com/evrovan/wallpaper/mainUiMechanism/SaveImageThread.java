/*
 * Writes the current bitmap as a JPEG into the app cache on a background thread, then queues the
 * file with the preview resource manager as a DOWN task. External storage state is checked first.
 * If storage is shared over USB, unmounted or removed, or if writing fails, nothing is queued and
 * an error message is posted to the UI thread through ShowMessageTask.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Environment;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.DatuImageView;
import com.evrovan.wallpaper.imagemanager.ImageAction;

import java.io.File;
import java.io.FileOutputStream;

class SaveImageThread extends Thread {

    final DownloadClickListener owner;
    final DatuImageView imageView;
    final AlertDialog dialog;

    SaveImageThread(DownloadClickListener owner, DatuImageView imageView, AlertDialog dialog) {
        this.owner = owner;
        this.imageView = imageView;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The timestamp suffix gives each save its own file name in the cache directory.
        File f = new File(owner.host.getActivity().getCacheDir(), "tmp_img_"
                + Long.toString(System.currentTimeMillis()));
        String errorMsg = null;
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_SHARED)) {
                errorMsg = owner.host.getString(R.string.sdcard_usb_shared);
            } else if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_UNMOUNTED)
                    || Environment.getExternalStorageState().equals(
                            Environment.MEDIA_REMOVED)) {
                errorMsg = owner.host.getString(R.string.sdcard_no_mounted);
            } else {
                // The JPEG is written at quality 100, and finally closes the stream even if
                // compress throws. Any exception from this block becomes the save-failure message.
                FileOutputStream fOut = new FileOutputStream(f);
                try {
                    imageView.getCurBitmap().compress(Bitmap.CompressFormat.JPEG, 100,
                            fOut);
                } finally {
                    fOut.close();
                }
            }
        } catch (Exception e) {
            errorMsg = owner.host.getString(R.string.save_failure);
        }

        if (errorMsg != null) {
            final String msg = errorMsg;
            // Dialogs must be touched on the UI thread, so the message is posted there with this
            // thread's dialog.
            owner.host.getActivity().runOnUiThread(new ShowMessageTask(this, msg));
        } else {
            // On success the file is kept as the fragment's tempFile and is also put in the task.
            owner.host.tempFile = f;
            ImageTask task = owner.host.previewResourceManager.newTask();
            task.imageId = imageView.getImageId();
            task.file = f;
            task.action = ImageAction.DOWN;
            owner.host.previewResourceManager.addTask(task);
        }
    }
}
