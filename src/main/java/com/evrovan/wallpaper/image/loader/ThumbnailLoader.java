package com.evrovan.wallpaper.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.evrovan.wallpaper.WallpaperApplication;
import com.evrovan.wallpaper.net.HttpFetcher;
import com.evrovan.wallpaper.net.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 缩略图加载：按 URL 在后台取图、解码，放进内存和 cache 目录的缓存，再在主线程显示。A view that
 * was handed another URL meanwhile keeps that one. Call displayImage on the main thread.
 */
public class ThumbnailLoader {
    private static volatile ThumbnailLoader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The URL each view waits for.
     */
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private ThumbnailLoader() {
    }

    public static ThumbnailLoader getInstance() {
        if (instance == null) {
            synchronized (ThumbnailLoader.class) {
                if (instance == null) {
                    instance = new ThumbnailLoader();
                }
            }
        }
        return instance;
    }

    public void displayImage(final String url, final ImageView view, final ThumbnailOptions options) {
        pending.put(view, url);
        if (url == null || url.length() == 0) {
            view.setImageResource(options.emptyImage);
            return;
        }
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageResource(options.loadingImage);
        TaskExecutor.getInstance().submitSecondary(() -> {
            final Bitmap bitmap = load(url, options);
            mainHandler.post(() -> {
                if (bitmap != null && options.cacheInMemory) {
                    memoryCache.put(url, bitmap);
                }
                if (url.equals(pending.get(view))) {
                    pending.remove(view);
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                    } else {
                        view.setImageResource(options.errorImage);
                    }
                }
            });
        });
    }

    /**
     * @return the decoded thumbnail, or null when it can be neither read nor fetched
     */
    private Bitmap load(String url, ThumbnailOptions options) {
        File file = new File(new File(WallpaperApplication.getAppContext().getCacheDir(), "thumbs"),
                Integer.toHexString(url.hashCode()));
        byte[] data = null;
        try {
            if (options.cacheOnDisk && file.exists()) {
                data = Files.readAllBytes(file.toPath());
            }
            if (data == null) {
                data = new HttpFetcher().getBytes(url);
                if (data != null && options.cacheOnDisk) {
                    file.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(data);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (data == null) {
            return null;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inPreferredConfig = options.bitmapConfig;
        return BitmapFactory.decodeByteArray(data, 0, data.length, decode);
    }
}
