/*
 * Process-wide singleton that owns the lock screen overlay window. Its constructor prepares the
 * window parameters, inflates the lock layout and wires its LockViewGroup to LockManagerCallback.
 * It also sets up the cache handler and the wallpaper files. showAt and showUnlocked attach the
 * window, refresh the view, set the password type, reset the pattern and start loading the skin,
 * then show or hide the pattern. hide detaches the window; shown and LockFlags.lockVisible track
 * whether it is attached. The view, window manager and parameters are built once and reused for
 * every show.
 */
package com.evrovan.wallpaper.lock.views;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.lock.cache.LockCacheManager;
import com.evrovan.wallpaper.lock.cache.LockWallpaperFiles;
import com.evrovan.wallpaper.lock.password.PwdManager;
import com.evrovan.wallpaper.lock.services.LockService;
import com.evrovan.wallpaper.lock.utils.LockUtils;

public class LockViewManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built manager to other
     * threads.
     */
    private static volatile LockViewManager instance;
    private LockViewGroup lockGroup;
    ListenerHolder listener = null;
    View view;
    private LockWallpaperFiles lockHelper;
    private Context context;
    private LockCallback callback = new LockManagerCallback(this);

    /**
     * True while the view is attached; it stops the window from being added twice or removed when
     * absent.
     */
    private boolean shown;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private LockViewManager(Context context) {
        this.context = context;
        init();
    }

    /**
     * The first call builds the manager from LockService's app context, whose
     * getApplicationContext is used in init, so that context has to exist by then.
     */
    public static LockViewManager getInstance() {

        if (instance == null) {
            synchronized (LockViewManager.class) {
                if (instance == null) {
                    instance = new LockViewManager(LockService.getAppContext());
                }
            }
        }

        return instance;
    }

    private synchronized void setView(View v) {
        view = v;
    }

    private void init() {

        shown = false;

        windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService("window");

        layoutParams = new WindowManager.LayoutParams();

        // -1 is MATCH_PARENT, so the overlay fills the whole screen.
        layoutParams.width = -1;
        layoutParams.height = -1;
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // These flags let the overlay appear over the keyguard and dismiss it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // There are three branches: the LockUtils.isMzOs3Or4 check, then KITKAT and later, then
        // older releases. Only the KITKAT branch keeps the translucent format and sets immersive
        // system UI flags. The other two switch to RGBA_8888 and add the not-focusable, fullscreen
        // and layout-in-screen flags.
        if (LockUtils.isMzOs3Or4()) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Android 4.4
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            layoutParams.systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            // Resetting to 0 drops the show-when-locked and dismiss-keyguard bits set above, so on
            // these releases only the flags added here and hardware acceleration remain.
            layoutParams.flags = 0;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        }

        // Added again after the branches because the older-release branch cleared every flag.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

        // The layout is inflated with no parent; its root is what gets added to the window. The
        // LockViewGroup inside it, id lvg, is set up before its background view goes to the cache.
        View content = View.inflate(context, R.layout.lock_content, null);
        lockGroup = (LockViewGroup) content.findViewById(R.id.lvg);
        lockGroup.init();
        lockGroup.setActionListener(callback);
        lockGroup.refresh();
        setView(content);
        LockCacheManager.getInstance().initHandler();
        LockCacheManager.getInstance().setBkgView(lockGroup.getCurBkgView());

        lockHelper = new LockWallpaperFiles(context);
        lockHelper.loadDefault();
    }

    /**
     * The window is attached only when a view exists and is not yet shown, but shown and
     * lockVisible become true either way.
     */
    private void show() {
        if (view != null && !shown) {
            windowManager.addView(view, layoutParams);
            this.lockGroup.refresh();

            // The wallpaper cache is refilled with true only when no bitmap is cached.
            if (!LockCacheManager.getInstance().hasBitmap()) {
                this.lockHelper.refreshCache(true);
            }

            // This is the same lvg view that lockGroup already holds, since both come from the
            // inflated content.
            final LockViewGroup lvg = (LockViewGroup) view.findViewById(R.id.lvg);
            lvg.setPwdType(PwdManager.getCurrentPwdType(this.context));
            this.lockGroup.resetPattern();
            // Skin loading runs in the background, and its result reaches the view in
            // onPostExecute.
            new LoadWallpaperTask(this).execute(new Void[0]);
        }
        shown = true;
        LockFlags.lockVisible = true;
    }

    /**
     * Position 1 also shows the pattern; any other value only shows the lock.
     */
    public synchronized void showAt(int position) {
        show();
        switch (position) {
            case 1:
                View view1 = view.findViewById(R.id.lvg);
                ((LockViewGroup) view1).showPattern();
                break;
        }
    }

    public void setListener(ListenerHolder listener) {
        this.listener = listener;
    }

    public void setSlidingListener(SlidingListener slidingListener) {
        this.lockGroup.setLockLayerOnSlidingListener(slidingListener);
    }

    /**
     * Shows the lock with the pattern hidden.
     */
    public synchronized void showUnlocked() {
        show();
        View view1 = view.findViewById(R.id.lvg);
        ((LockViewGroup) view1).hidePattern();
    }

    /**
     * Clears the pattern and hides it without touching the window.
     */
    public void refreshLock() {
        this.lockGroup.resetPattern();
        this.lockGroup.hidePattern();
    }

    /**
     * The view is removed only when shown, so a view that was never added is not removed; the
     * flags are cleared regardless.
     */
    public synchronized void hide() {
        if ((this.windowManager != null) && (shown)) {
            this.windowManager.removeView(this.view);
        }
        shown = false;
        LockFlags.lockVisible = false;
    }

    public void resetLock() {
        View view1 = view.findViewById(R.id.lvg);
        ((LockViewGroup) view1).reset();
    }

    public void resumeLock() {
        this.lockGroup.refresh();
    }
}
