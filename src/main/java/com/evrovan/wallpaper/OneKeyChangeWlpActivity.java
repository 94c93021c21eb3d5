/*
 * Hands the wallpaper change to a ShortcutThread and closes this screen right away.
 */
package com.evrovan.wallpaper;

import android.app.Activity;
import android.os.Bundle;

/**
 * Target of the launcher shortcut: changes the desktop wallpaper once, off the main thread, and
 * closes at once; the result shows as a toast.
 */
public class OneKeyChangeWlpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ShortcutThread(this).start();
        // The thread was started first, so finishing the activity does not stop it.
        finish();
    }
}
