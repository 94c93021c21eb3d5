/*
 * Runs on the UI thread to show a save error in SaveImageThread's dialog. It passes 0 and a
 * Handler created on that thread to UiUtils.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.os.Handler;

import com.evrovan.wallpaper.util.UiUtils;

class ShowMessageTask implements Runnable {

    final SaveImageThread thread;
    final String message;

    ShowMessageTask(SaveImageThread thread, String message) {
        this.thread = thread;
        this.message = message;
    }

    @Override
    public void run() {
        UiUtils.showDialogToast(thread.dialog, message, 0, new Handler());
    }
}
