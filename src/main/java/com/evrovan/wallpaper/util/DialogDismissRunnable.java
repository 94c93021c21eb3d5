/*
 * Posted with a delay by UiUtils.showDialogResult. It keeps the dialog it was given and closes it
 * only when run.
 */
package com.evrovan.wallpaper.util;

import android.app.Dialog;

/**
 * Closes a dialog, e.g. a progress dialog once its result has been shown.
 */
class DialogDismissRunnable implements Runnable {
    final Dialog dialog;

    DialogDismissRunnable(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
