/*
 * Each style constant keeps its android.graphics.Typeface style int in typefaceStyle, which code
 * in the same package reads.
 */
package com.evrovan.wallpaper.widgets;

import android.graphics.Typeface;

/**
 * Text style of a CustomDialog's title or message; each constant carries its Typeface style.
 */
public enum DialogTextStyle
{
    BOLD(Typeface.BOLD);

    final int typefaceStyle;

    DialogTextStyle(int typefaceStyle)
    {
        this.typefaceStyle = typefaceStyle;
    }
}
