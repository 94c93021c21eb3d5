/*
 * Shows the system's current wallpaper image on the live wallpaper surface and redraws it when the
 * surface changes or becomes visible. The service keeps itself in a static field from onCreate to
 * onDestroy. Each new engine may start the DeskController if shaking is on at that moment, and
 * onDestroy always stops the controller.
 */
package com.evrovan.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;

import com.evrovan.wallpaper.DeskManager.DeskController;
import com.evrovan.wallpaper.util.WallpaperConfig;

/**
 * The live wallpaper: it shows the desktop wallpaper and, while shaking is on, keeps the shake
 * detection running.
 */
public class WallpaperService extends android.service.wallpaper.WallpaperService {
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever the service
     * is not running.
     */
    private static WallpaperService instance;
    /**
     * Each onCreateEngine call replaces it, so only the newest engine is kept.
     */
    private DeskEngine engine;

    public static WallpaperService getInstance() {
        return instance;
    }

    /**
     * The engine made last; null before the system asked for one.
     */
    public DeskEngine getEngine() {
        return engine;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        DeskController.getInstance().stop();
        instance = null;
        super.onDestroy();
    }

    @Override
    public Engine onCreateEngine() {
        engine = new DeskEngine();
        // The setting is read only when an engine is made, so turning shaking on later does not
        // start the controller here.
        if (WallpaperConfig.getInstance().getShake()) {
            DeskController.getInstance().start(engine);
        }
        return engine;
    }

    public class DeskEngine extends Engine {

        /**
         * Draws the desktop wallpaper over the whole surface; nothing while there is no surface.
         */
        void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            Drawable wallpaper = WallpaperManager.getInstance(WallpaperService.this).getDrawable();
            if (wallpaper != null) {
                // The image is stretched to the surface size, whatever its own aspect ratio.
                wallpaper.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                wallpaper.draw(canvas);
            }
            holder.unlockCanvasAndPost(canvas);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                draw();
            }
        }
    }
}
