/*
 * Callers reset the manager at the start of a preview, set the type and position, and call
 * loadImage for each page. loadImage tags the view with its source and queues an ImageLoadTask.
 * The task decodes on a pool thread through decode and returns to the main thread through deliver.
 * deliver checks the generation, position and source before showing the bitmap. Every bitmap shown
 * is recorded in a set, so recycleBitmap and clearImage only free images this manager decoded.
 */
package com.evrovan.wallpaper.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.evrovan.wallpaper.DatuImageView;
import com.evrovan.wallpaper.lockchooser.ShakeImageFetcher;
import com.evrovan.wallpaper.net.HttpFetcher;
import com.evrovan.wallpaper.net.TaskExecutor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 大图预览的共享状态：图片来源类型（0–4 为在线列表，5 及以上为本地列表）、当前位置、当前图片，
 * 以及由它解码交出、之后由它回收的图片
 */
public class ImageCountManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile ImageCountManager instance;

    private int type;
    private int index;
    private DatuImageView currentImageView;
    /**
     * Loads started before the last reset or clear are dropped when they finish.
     */
    private int generation;
    /**
     * Bitmaps decoded by loadImage and not recycled yet. Only these are recycled, never a
     * resource image a view may also show.
     */
    private final Set<Bitmap> bitmaps = new HashSet<Bitmap>();
    /**
     * Each ImageLoadTask posts itself here for its second run, which calls deliver on the main
     * thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCountManager() {
    }

    public static ImageCountManager getInstance() {
        if (instance == null) {
            synchronized (ImageCountManager.class) {
                if (instance == null) {
                    instance = new ImageCountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a new preview: type and index go back to 0 and pending loads are dropped.
     */
    public void reset() {
        type = 0;
        index = 0;
        currentImageView = null;
        // Raising the counter makes every task created earlier fail the check in deliver, so its
        // bitmap is recycled instead of shown.
        generation++;
    }

    /**
     * Ends the preview: pending loads are dropped. The type stays readable until the fragment is
     * destroyed.
     */
    public void clear() {
        // Unlike reset, it keeps type, index and the current view.
        generation++;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Same as getType.
     */
    public int getImageType() {
        return type;
    }

    /**
     * Same as getType.
     */
    public int getSourceType() {
        return type;
    }

    /**
     * Same as getType.
     */
    public int getMode() {
        return type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Same as setIndex.
     */
    public void setCurrentIndex(int index) {
        setIndex(index);
    }

    public void setImageView(DatuImageView imageView) {
        currentImageView = imageView;
    }

    /**
     * Same as setImageView.
     */
    public void setCurrentImage(DatuImageView imageView) {
        setImageView(imageView);
    }

    public DatuImageView getCurrentImageView() {
        return currentImageView;
    }

    /**
     * Loads an image into a pager page off the main thread. The view shows status 0 while
     * loading, then 2 with the image or 1 on failure, and the listener hears which. A result is
     * dropped when the view has moved to another position or image in the meantime.
     *
     * @param source a wallpaper id, an http URL or the path of a local file
     * @param ratio  not needed here: the image is sampled down to the screen size
     * @param flag   false at every call and not read
     */
    public void loadImage(int position, String source, float ratio, DatuImageView iv,
            boolean flag, AdapterListener listener) {
        iv.setStatus(0);
        // Set before the task is queued so deliver can compare it: if the view is reused for
        // another source meanwhile, this result is rejected.
        iv.setImageId(source);
        // The screen size, not the view size, is the decode target.
        DisplayMetrics dm = iv.getResources().getDisplayMetrics();
        // Captures the current generation, so a reset or clear before the decode ends drops the
        // result.
        TaskExecutor.getInstance().submitSecondary(new ImageLoadTask(this, generation, position,
                source, iv, listener, dm.widthPixels, dm.heightPixels));
    }

    /**
     * Runs on a pool thread.
     *
     * @return the image sampled down by powers of two while it stays at least width x height, or
     *         null when it cannot be read
     */
    Bitmap decode(String source, int width, int height) {
        File file = new File(source);
        byte[] data = null;
        // A path naming an existing file is decoded straight from disk. Anything else is fetched
        // into memory first, over HTTP for http sources and through ShakeImageFetcher otherwise.
        if (!file.isFile()) {
            if (source.startsWith("http")) {
                data = new HttpFetcher().getBytes(source);
            } else {
                data = ShakeImageFetcher.downloadImage(source);
            }
            if (data == null) {
                return null;
            }
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so the full-size image is never decoded.
        opts.inJustDecodeBounds = true;
        decode(file, data, opts);
        int sample = 1;
        // Doubles the sample while the next halving still covers the screen. For example,
        // 4320x7680 on a 1080x1920 screen gives sample 2, then 4, since 4320/4 = 1080 and 7680/4 =
        // 1920. It stops at 4 because 4320/8 = 540 is less than 1080, so the result is 1080x1920.
        while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return decode(file, data, opts);
    }

    private Bitmap decode(File file, byte[] data, BitmapFactory.Options opts) {
        if (data == null) {
            return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }

    /**
     * Runs on the main thread. The image the view showed before is recycled.
     */
    void deliver(ImageLoadTask task, Bitmap bitmap) {
        DatuImageView iv = task.imageView;
        // A newer generation, a page at another position, or a view now tagged with another source
        // makes the result stale. Its bitmap is freed at once, since nothing else holds it.
        if (task.generation != generation || iv.getPosition() != task.position
                || !task.source.equals(iv.getImageId())) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            return;
        }
        if (bitmap == null) {
            // Status 1 marks the failure on the view itself.
            iv.setStatus(1);
            if (task.listener != null) {
                task.listener.onLoadFailed(iv);
            }
            return;
        }
        synchronized (bitmaps) {
            // Recorded before it is shown, so a later recycleBitmap or clearImage on this view can
            // free it. Every access to the set takes its lock.
            bitmaps.add(bitmap);
        }
        // The old image is read before the new one is set and freed only afterwards, so the view
        // never draws a recycled bitmap.
        Bitmap old = iv.getCurBitmap();
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageBitmap(bitmap);
        iv.setStatus(2);
        recycleBitmap(old);
        if (task.listener != null) {
            task.listener.onLoaded(iv);
        }
    }

    /**
     * Takes the image off the view and recycles it.
     */
    public void clearImage(DatuImageView iv) {
        Bitmap bitmap = iv.getCurBitmap();
        // The view drops the bitmap before it is recycled, for the same reason.
        iv.setImageBitmap(null);
        recycleBitmap(bitmap);
    }

    /**
     * Recycles a bitmap this manager handed out; any other bitmap, or null, is left alone.
     */
    public void recycleBitmap(Bitmap bitmap) {
        boolean own;
        synchronized (bitmaps) {
            // remove both tests ownership and drops the entry, so a second call with the same
            // bitmap does nothing.
            own = bitmap != null && bitmaps.remove(bitmap);
        }
        if (own && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Same as recycleBitmap.
     */
    public void releaseBitmap(Bitmap bitmap) {
        recycleBitmap(bitmap);
    }
}
