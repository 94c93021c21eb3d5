/*
 * An ImageView that carries what a preview page needs besides its picture: the load state, the ids
 * of what it shows, its pager slot and a change stamp. These are plain fields that the pager code
 * sets and reads. getCurBitmap reads the picture back from whatever drawable is set at the moment.
 */
package com.evrovan.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The big picture of one preview page. It knows which wallpaper it shows and at which pager
 * position, and how far its loading got: -1 nothing asked yet, 0 loading, 1 failed, 2 shown.
 */
public class DatuImageView extends ImageView {
    /**
     * Starts at -1, so a view that was never bound counts as nothing asked yet.
     */
    private int status = -1;
    private String imageId;
    private String wpManageId;
    /**
     * Stays -1 until setPosition gives the view a pager slot.
     */
    private int position = -1;
    private long lastTime;

    public DatuImageView(Context context) {
        super(context);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return the wallpaper id, URL or local path the view shows or loads, or null
     */
    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * @return the id of the picture in the local library (local lists only)
     */
    public String getWpManageId() {
        return wpManageId;
    }

    public void setWpManageId(String wpManageId) {
        this.wpManageId = wpManageId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Stamps when the shown picture last changed.
     */
    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * @return the bitmap on screen, or null while none is
     */
    public Bitmap getCurBitmap() {
        // Only a BitmapDrawable yields a bitmap. A null drawable, or any other drawable type such
        // as a colour placeholder, makes this return null.
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }
}
