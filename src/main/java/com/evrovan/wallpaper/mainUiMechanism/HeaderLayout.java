/*
 * A FrameLayout with only the two standard constructors, so the layout file can name it; it adds
 * no behaviour of its own.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the home list's banner header (layout header_banner).
 */
public class HeaderLayout extends FrameLayout {
    public HeaderLayout(Context context) {
        super(context);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
