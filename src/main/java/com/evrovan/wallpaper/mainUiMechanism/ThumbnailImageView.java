/*
 * Besides the picture, the view carries the list index that a click listener reads to find the
 * wallpaper, and the thumbnail URL, which also becomes its accessibility description.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A thumbnail in a two-column wallpaper list; it knows which wallpaper of the list it shows.
 */
public class ThumbnailImageView extends ImageView {
    /**
     * Index of the wallpaper in its list, -1 for an empty cell.
     */
    private int index = -1;
    /**
     * Stays at its initial value until setImgName is called, just as index stays at -1 until
     * setIndex is called.
     */
    private String imgName = "";

    public ThumbnailImageView(Context context) {
        super(context);
    }

    public ThumbnailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * @param imgName URL of the thumbnail shown, empty for an empty cell
     */
    public void setImgName(String imgName) {
        this.imgName = imgName;
        // The content description mirrors the URL, so accessibility services read the same value
        // the view holds.
        setContentDescription(imgName);
    }
}
