package com.evrovan.wallpaper.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.evrovan.wallpaper.WallpaperApplication;
import com.evrovan.wallpaper.lock.skin.ImageSource;
import com.evrovan.wallpaper.net.HttpFetcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into ImageViews off the main thread: http addresses from the network, "file://"
 * and "assets://" paths (ImageSource) from the device. A view shows only the image it last asked
 * for.
 */
public class ImageFetcher {
    private static ImageFetcher instance;

    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ImageFetcher getInstance() {
        if (instance == null) {
            instance = new ImageFetcher();
        }
        return instance;
    }

    public void display(final String uri, final ImageView view, final ImageOptions options) {
        view.setTag(uri);
        if (TextUtils.isEmpty(uri)) {
            show(view, null, options.emptyImage, options);
            return;
        }
        Bitmap cached = memoryCache.get(uri);
        if (cached != null) {
            show(view, cached, 0, options);
            return;
        }
        view.setImageResource(options.loadingImage);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri, options);
                if (bitmap != null && options.cacheInMemory) {
                    memoryCache.put(uri, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri.equals(view.getTag())) {
                            show(view, bitmap, options.failImage, options);
                        }
                    }
                });
            }
        });
    }

    private void show(ImageView view, Bitmap bitmap, int fallbackImage, ImageOptions options) {
        if (bitmap == null) {
            // 0 clears what a recycled view still shows.
            view.setImageResource(fallbackImage);
        } else if (options.displayer != null) {
            options.displayer.display(bitmap, view);
        } else {
            view.setImageBitmap(bitmap);
        }
    }

    private Bitmap load(String uri, ImageOptions options) {
        Context context = WallpaperApplication.getAppContext();
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = options.bitmapConfig;
        if (uri.startsWith("http")) {
            File file = new File(new File(context.getCacheDir(), "images"), String.valueOf(uri.hashCode()));
            if (options.cacheOnDisk && file.isFile()) {
                return BitmapFactory.decodeFile(file.getPath(), decodeOptions);
            }
            byte[] data = new HttpFetcher().getBytes(uri);
            if (data == null) {
                return null;
            }
            if (options.cacheOnDisk) {
                save(file, data);
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        }
        ImageSource source = ImageSource.fromPath(uri);
        if (source == ImageSource.ASSETS) {
            try {
                InputStream in = context.getAssets().open(source.resolvePath(uri));
                try {
                    return BitmapFactory.decodeStream(in, null, decodeOptions);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                return null;
            }
        }
        return BitmapFactory.decodeFile(source.resolvePath(uri), decodeOptions);
    }

    private static void save(File file, byte[] data) {
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            file.delete();
        }
    }
}
