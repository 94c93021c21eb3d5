/*
 * Sends boot and lock-alarm broadcasts to the application and reads back which services were
 * started. Boot starts LockService with start_type 1 only once the lock is on, while the lock
 * alarm starts it even with the lock off. WallpaperConfig's singleton is cleared first so the lock
 * state comes from this test's application.
 */
package com.evrovan.wallpaper.lock.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evrovan.wallpaper.lock.services.LockService;
import com.evrovan.wallpaper.util.WallpaperConfig;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemReceiverTest {

    private static Intent nextStartedService(Application app) throws InterruptedException {
        // The boot start runs on a thread of its own.
        Intent started = null;
        // Up to 100 rounds of 20 ms, about 2 s. null after that means no service was started.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // Takes the record off the queue, so each call sees only the starts made since the
            // previous call.
            started = shadowOf(app).getNextStartedService();
        }
        return started;
    }

    @Test
    public void bootStartsTheLockServiceOnlyWhenTheLockIsOnAndTheLockAlarmAlways() throws Exception {
        Field instance = WallpaperConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulls the static instance field, so the next getInstance builds a fresh config instead
        // of one kept from an earlier test.
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The fresh config has the lock off, so boot starts nothing.
        assertNull(nextStartedService(app));

        WallpaperConfig.getInstance().setLockState(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = nextStartedService(app);
        assertEquals(LockService.class.getName(), started.getComponent().getClassName());
        // A boot start carries start_type 1; 0 is the default returned when the extra is missing.
        assertEquals(1, started.getIntExtra("start_type", 0));

        WallpaperConfig.getInstance().setLockState(false);
        app.sendBroadcast(new Intent("com.evrovan.wallpaper.lock.ACTION_LOCK_ALARM"));
        // The lock was just turned off, yet the alarm still starts the service.
        assertEquals(LockService.class.getName(), nextStartedService(app).getComponent().getClassName());
    }
}
