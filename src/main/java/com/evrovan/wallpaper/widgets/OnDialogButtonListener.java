package com.evrovan.wallpaper.widgets;

import android.view.View;

/**
 * Receives the button clicks of a CustomDialog, after the dialog has been dismissed.
 */
public interface OnDialogButtonListener
{
    /** The right (positive) button was clicked. */
    void onConfirm(View view);

    /** The left (negative) button was clicked. */
    void onCancel(View view);
}
