/*
 * Asks accessibility services, such as screen readers, to speak the given text through the view.
 */
package com.evrovan.wallpaper.lock.views;

import android.view.View;

public class AccessibilityUtil {

    public static void announce(View view, CharSequence text) {
        view.announceForAccessibility(text);
    }
}
