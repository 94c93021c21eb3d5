/*
 * setBitmap stores the picture and posts BkgBitmapRunnable; refresh puts the stored picture into
 * the image view, and refreshBkg takes the next picture from LockCacheManager. Horizontal motion
 * comes from the Scroller returned by getScroller, which computeScroll follows on each frame. init
 * must run before the first layout, since onLayout and computeScroll use the views it creates.
 */
package com.evrovan.wallpaper.lock.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.Scroller;

import com.evrovan.wallpaper.lock.cache.LockCacheManager;
import com.evrovan.wallpaper.lock.cache.LockWallpaperFiles;

/**
 * The lock wallpaper behind all other lock views. The picture is one and a half screens wide,
 * reaching half a screen to the left, so that scrolling it right with the pattern page shows no
 * gap.
 */
public class LockBkgView extends BaseBkgWrapper {

    ImageView imageView;
    Bitmap bitmap;
    private Scroller scroller;

    public LockBkgView(Context context) {
        super(context);
    }

    public void init() {
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);
        scroller = new Scroller(getContext());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        // Example: a view 1080 px wide places the image from -540 to 1080, 1620 px wide, and
        // CENTER_CROP fills that whole area.
        imageView.layout(-(width >> 1), 0, width, bottom - top);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // scrollTo moves this view's content, the image included, and invalidate requests
            // another frame, so computeScroll runs again until the scroll ends.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    public Scroller getScroller() {
        return scroller;
    }

    /**
     * May be called on any thread; the picture is shown on the view's thread.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        post(new BkgBitmapRunnable(this));
    }

    public void onBitmapChanged(Bitmap bitmap) {
        needsSwitch = false;
        post(new BkgUpdateTask(this));
    }

    /**
     * The next wallpaper, held by the cache manager, becomes the background; while none is ready
     * the current one stays.
     */
    public void refreshBkg() {
        Bitmap next = LockCacheManager.getInstance().getBitmap();
        if (next != null) {
            setBitmap(next);
        }
    }

    /**
     * Keeps bitmap as the lock wallpaper shown from now on.
     */
    public void saveBkg(Bitmap bitmap) {
        new LockWallpaperFiles(getContext()).saveBitmap(bitmap);
    }

    @Override
    void refresh() {
        // Whatever bitmap holds is shown, and null leaves the image view empty.
        imageView.setImageBitmap(bitmap);
    }
}
