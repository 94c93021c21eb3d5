/*
 * Before each test, clears the lock singletons, turns the lock on and creates LockService. Each
 * test then drives the lock window that a screen-off broadcast adds to the shadow window manager,
 * through drags on LockViewGroup, its camera button and its switch, and through call, alarm, wifi
 * and storage changes. Most checks count the views in the window manager after idling the main
 * looper for a fixed time, so posted animations and delayed work have run first.
 */
package com.evrovan.wallpaper.lock.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evrovan.wallpaper.StandIn;
import com.evrovan.wallpaper.imagemanager.WallpaperListType;
import com.evrovan.wallpaper.lock.BlankActivity;
import com.evrovan.wallpaper.lock.LockManager;
import com.evrovan.wallpaper.lock.cache.LockCacheManager;
import com.evrovan.wallpaper.lock.password.PwdManager;
import com.evrovan.wallpaper.lock.password.PwdType;
import com.evrovan.wallpaper.lock.services.LockService;
import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.lock.utils.PatternUtils;
import com.evrovan.wallpaper.lockchooser.LockWallpaperChooser;
import com.evrovan.wallpaper.storage.CacheFileFactory;
import com.evrovan.wallpaper.util.WallpaperConfig;
import com.sdgg.gsdgasdgergrg.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private Application app;
    /**
     * Created but not started in setup; only the status-bar test sends start commands.
     */
    private ServiceController<LockService> service;

    @Before
    public void startLockService() throws Exception {
        // The lock's singletons would keep the previous test's application.
        for (Class<?> c : new Class<?>[] {WallpaperConfig.class, LockManager.class, LockViewManager.class,
                LockCacheManager.class, LockWallpaperChooser.class}) {
            // Each listed class keeps its singleton in a static field named instance. Nulling it
            // makes the next getInstance build one around this test's application.
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        // Set before the service is created, so the service sees the lock as on from the start.
        WallpaperConfig.getInstance().setLockState(true);
        service = Robolectric.buildService(LockService.class, new Intent()).create();
    }

    private List<View> lockWindows() {
        // The shadow behind the window service lists the views added with addView and not yet
        // removed, so its size is the number of lock windows shown.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private LockViewGroup screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling runs the work the broadcast posted, which adds the window.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one window; a duplicate or a leftover from an earlier screen-off fails here.
        assertEquals(1, lockWindows().size());
        // The lock's LockViewGroup carries the id lvg inside the added window.
        return (LockViewGroup) lockWindows().get(0).findViewById(R.id.lvg);
    }

    /**
     * A horizontal swipe at y 200 that starts at x 20 and ends at 20 + dx, with 100 ms of event
     * time between DOWN and UP.
     */
    private void drag(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 20 + dx, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20 + dx, 200, 0));
    }

    @Test
    public void screenOffShowsTheLockWithClockDateAndWeek() {
        LockViewGroup lock = screenOff();

        Calendar now = Calendar.getInstance();
        // The date shows as yyyy/MM/dd and the weekday as LockUtils.getWeekString gives it for
        // today's DAY_OF_WEEK.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(now.getTime()),
                ((TextView) lock.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(LockUtils.getWeekString(now.get(Calendar.DAY_OF_WEEK), app),
                ((TextView) lock.findViewById(R.id.tv_week)).getText().toString());
        // The clock's first child shows the time as HH:mm, so the check is exact to the minute.
        TextView clock = (TextView) ((ClockViewGroup) lock.findViewById(R.id.clock)).getChildAt(0);
        assertEquals(new SimpleDateFormat("HH:mm").format(now.getTime()), clock.getText().toString());
    }

    @Test
    public void aLongerWeekdayIsLaidOutAgainAtItsNewWidth() {
        TextView week = (TextView) screenOff().findViewById(R.id.tv_week);
        int before = week.getWidth();
        // Doubling the text, for example a weekday followed by a space and itself, must make the
        // view wider once the layout runs again.
        week.setText(week.getText() + " " + week.getText());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(week.getWidth() > before);
        // Measured and laid-out widths agree, so the new size reached layout and not only measure.
        assertEquals(week.getMeasuredWidth(), week.getWidth());
    }

    @Test
    public void theServiceStaysInTheStatusBarOnlyWhileItsNotificationIsOn() {
        // Flags 0 and start id 1. With the default setting the service calls startForeground, so a
        // foreground notification is recorded.
        service.startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // Changed before a second service is created and started, which then records no foreground
        // notification.
        WallpaperConfig.getInstance().setLockStayStatusBar(false);
        ServiceController<LockService> other = Robolectric.buildService(LockService.class, new Intent()).create();
        other.startCommand(0, 2);
        assertNull(shadowOf(other.get()).getLastForegroundNotification());
    }

    @Test
    public void slidingRightUnlocksAndRemovesTheLock() {
        LockViewGroup lock = screenOff();

        // 30 px is too short to unlock. After 1 s for the snap-back, the window is still there.
        drag(lock, 30);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1, lockWindows().size());

        // Half the screen width is far enough, and the window is gone after 1 s.
        drag(lock, lock.getResources().getDisplayMetrics().widthPixels / 2);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(0, lockWindows().size());
    }

    @Test
    public void withAPatternSetThePatternPageShowsAndOnlyTheRightPatternUnlocks() {
        // Cells are given as row, column: the diagonal from the top-left through the centre to the
        // bottom-right.
        List<LockPatternView.Cell> pattern = Arrays.asList(LockPatternView.Cell.of(0, 0),
                LockPatternView.Cell.of(1, 1), LockPatternView.Cell.of(2, 2));
        // Saved in the index-string form with type PATTERN, so the lock shows a pattern page.
        PwdManager.savePwdAndType(PatternUtils.toIndexString(pattern), PwdType.PATTERN);
        LockViewGroup lock = screenOff();
        View page = (View) lock.patternView.getParent();
        assertEquals(View.VISIBLE, page.getVisibility());
        // The page starts to the left of the screen, exactly its own width away.
        assertEquals(-page.getWidth(), page.getLeft());

        // With a pattern set, the same half-width swipe slides the page in to left 0 and leaves
        // the window up.
        drag(lock, lock.getResources().getDisplayMetrics().widthPixels / 2);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(0, page.getLeft());

        // The listener is called directly with only the first two of the three saved cells, so it
        // reports the error and the lock stays.
        lock.patternListener.onPatternComplete(pattern.subList(0, 2));
        assertEquals(app.getString(R.string.lock_pwd_error), lock.patternMsgView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1, lockWindows().size());

        // The full saved pattern removes the lock window.
        lock.patternListener.onPatternComplete(pattern);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(0, lockWindows().size());
    }

    /**
     * Polls up to 250 rounds of 20 ms, about 5 s, until bitmap is set and is a different object
     * from previous. Passing null for previous accepts the first bitmap that appears.
     */
    private Bitmap nextBackground(LockBkgView bkg, Bitmap previous) throws InterruptedException {
        for (int i = 0; i < 250 && (bkg.bitmap == null || bkg.bitmap == previous); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(bkg.bitmap);
        return bkg.bitmap;
    }

    @Test
    public void theLockBackgroundComesFromTheRawDefaultThenFromTheCache() throws Exception {
        LockBkgView bkg = screenOff().getCurBkgView();
        // The first load copies R.raw.default_lock_bkg byte for byte to the default file.
        File defaultFile = new CacheFileFactory().getDefaultFile();
        Bitmap first = nextBackground(bkg, null);
        InputStream raw = app.getResources().openRawResource(R.raw.default_lock_bkg);
        assertArrayEquals(readAll(raw), Files.readAllBytes(defaultFile.toPath()));

        // A 64x32 PNG written to the cache file becomes the background once the save broadcast is
        // sent.
        FileOutputStream out = new FileOutputStream(new CacheFileFactory().getCacheFile());
        Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        app.sendBroadcast(new Intent("com.evrovan.wallpaper.lock.receiver.SAVE_LOCK_WP_COMPLETELY"));
        // Waits for a bitmap other than the first; a width of 64 shows it came from the cache
        // file.
        Bitmap second = nextBackground(bkg, first);
        assertEquals(64, second.getWidth());
        // The cache file's bytes have also been copied over the default file.
        assertArrayEquals(Files.readAllBytes(new CacheFileFactory().getCacheFile().toPath()),
                Files.readAllBytes(defaultFile.toPath()));
    }

    /**
     * Reads the whole stream and closes it even when reading throws.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    @Test
    public void anIncomingCallHidesTheLockUntilTheCallEnds() {
        screenOff();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));

        // The shadow telephony manager reports the ringing state, and the PHONE_STATE broadcast
        // makes the lock read it and hide.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        // 2 s lets the delayed hiding work run.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(0, lockWindows().size());

        // Once the call state is idle again, the lock window is added back.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, lockWindows().size());
    }

    @Test
    public void aRingingAlarmHidesTheLockUntilItIsDone() {
        screenOff();
        // The alarm broadcasts hide and show the lock again, the same way the call states do.
        app.sendBroadcast(new Intent("com.android.deskclock.ALARM_ALERT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, lockWindows().size());

        app.sendBroadcast(new Intent("com.android.deskclock.ALARM_DONE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, lockWindows().size());
    }

    @Test
    public void draggingTheCameraButtonFarEnoughHidesTheLockAndStartsTheCamera() {
        // Registers an activity that resolves the image-capture intent, so the lock has a camera
        // to start.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, camera);
        CameraImageView button = screenOff().getCameraImageView();

        long t = SystemClock.uptimeMillis();
        // Touch coordinates are sent to the button itself. The first drag moves 40 px left from
        // getLeft() + 1, which is too short, so the lock stays.
        int x = button.getLeft() + 1;
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 400, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 40, 400, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 40, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1, lockWindows().size());

        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 400, 0));
        // Dragging all the way to x 0 is far enough, so the window is removed.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 0, 400, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 0, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(0, lockWindows().size());
        Intent started;
        // Other activities may have been started first, so records are skipped until one from the
        // camera package turns up.
        do {
            started = shadowOf(app).getNextStartedActivity();
        } while (!"com.example.camera".equals(started.getComponent().getPackageName()));
        assertEquals("com.example.camera.Camera", started.getComponent().getClassName());
    }

    @Test
    public void aQqCallOnTopOfTheBlankActivityUnlocks() throws Exception {
        screenOff();
        // Screen on after screen off. 3 s of idling lets its delayed work run before the task list
        // is set.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // The running task list holds one task, whose top activity is the call screen the lock
        // watches for.
        ActivityManager.RunningTaskInfo call = new ActivityManager.RunningTaskInfo();
        call.topActivity = new ComponentName("com.tencent.mobileqq", "com.tencent.av.ui.VChatActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(call));

        // Resuming and pausing BlankActivity starts the check of the top task. The loop then waits
        // up to 100 rounds for the lock window to go.
        Robolectric.buildActivity(BlankActivity.class).create().resume().pause();
        for (int i = 0; i < 100 && lockWindows().size() > 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        // Stops the watcher so it does not keep polling into later tests.
        LockManager.getInstance().stopWatcher();
        assertEquals(0, lockWindows().size());
    }

    private void pullTheWallpaperSwitch(LockViewGroup lock) {
        long t = SystemClock.uptimeMillis();
        // Starts just inside the switch's right edge and drags half a screen width further right.
        // 1 s of idling then lets the switch act.
        int x = lock.switchView.getRight() - 1;
        int far = x + lock.getResources().getDisplayMetrics().widthPixels / 2;
        lock.switchView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 400, 0));
        lock.switchView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, far, 400, 0));
        lock.switchView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, far, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void draggingTheWallpaperSwitchFarEnoughMakesTheNextWallpaperTheBackground() {
        LockViewGroup lock = screenOff();
        Bitmap next = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // Places this bitmap in the cache as the next wallpaper; the pulled switch should show
        // exactly it.
        LockCacheManager.getInstance().setBitmap(next);
        pullTheWallpaperSwitch(lock);

        // assertSame checks that the very bitmap object placed in the cache is shown, and the lock
        // stays up.
        assertSame(next, lock.getCurBkgView().bitmap);
        assertEquals(1, lockWindows().size());
    }

    @Test
    public void withNoNextWallpaperThePullKeepsTheBackground() throws Exception {
        LockViewGroup lock = screenOff();
        // Waits for the first background, so there is a bitmap to compare against.
        Bitmap shown = nextBackground(lock.getCurBkgView(), null);
        // With no next bitmap in the cache, the pull must leave the current one in place.
        LockCacheManager.getInstance().setBitmap(null);
        pullTheWallpaperSwitch(lock);

        assertSame(shown, lock.getCurBkgView().bitmap);
    }

    @Test
    public void theWifiSwitchBroadcastMakesTheLockReadTheWifiOnlySettingAgain() {
        LockCacheManager cache = LockCacheManager.getInstance();
        // Wifi-only is on by default. Changing the setting alone does not reach the cache, which
        // keeps its value until the broadcast.
        assertTrue(cache.isWifiOnly());
        WallpaperConfig.getInstance().setChangeOnlineWpOnlyWifi(false);
        assertTrue(cache.isWifiOnly());

        app.sendBroadcast(new Intent("com.evrovan.wallpaper.lock.ACTION_WIFI_SWICH"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cache.isWifiOnly());
    }

    @Test
    public void withTheCardSharedOverUsbTheLockFetchesNoWallpapers() {
        StandIn.start();
        // Storage is shared over USB and wifi-only is off, so only the storage state can stop
        // fetching.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_SHARED);
        WallpaperConfig.getInstance().setChangeOnlineWpOnlyWifi(false);
        // Reloading the config picks up the wifi setting. reloadLists and buildCandidates prepare
        // the chooser, and refresh(true, ...) asks for new wallpapers, posting back to the main
        // looper.
        LockCacheManager.getInstance().reloadConfig();
        LockWallpaperChooser chooser = LockWallpaperChooser.getInstance();
        chooser.reloadLists();
        chooser.buildCandidates();
        chooser.refresh(true, new Handler(Looper.getMainLooper()));
        // File.list returns null for a missing folder, so both null and empty mean nothing was
        // fetched.
        String[] fetched = WallpaperListType.GET_WP_SHAKE_AUTO.getDir().list();
        assertTrue(fetched == null || fetched.length == 0);
    }
}
