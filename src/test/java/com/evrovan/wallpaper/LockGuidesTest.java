/*
 * Checks which guide screens the app opens at each step. The splash chooses between the lock
 * guide, the main screen and the new-feature guide. The lock guide's button leads into the lock
 * settings, a guide card follows the system security screen, and the input method guide depends on
 * a flag and a count. Activities are driven through Robolectric, and the intents they start are
 * read from their shadows instead of being launched. Each test first resets the preference it
 * depends on.
 */
package com.evrovan.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.evrovan.wallpaper.lock.GuideWindowActivity;
import com.evrovan.wallpaper.lock.utils.LockSettingsUtils;
import com.evrovan.wallpaper.util.FeatureFlags;
import com.evrovan.wallpaper.util.WallpaperConfig;
import com.sdgg.gsdgasdgergrg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockGuidesTest {

    /**
     * Each call is a fresh app start: it sets up the launch activity, waits until it finishes
     * itself, and returns the class name of the activity it started. Later calls therefore see
     * whatever the earlier starts saved.
     */
    private static String afterSplash() throws InterruptedException {
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        StandIn.waitFor(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theSplashOpensTheLockGuideOnTheFirstStartAndTheNewFeatureGuideAfterAnUpdate() throws Exception {
        StandIn.start();
        // Without this key the start counts as the first, so the splash opens the lock guide. The
        // next start, after that first one, goes straight to the main screen.
        WallpaperConfig.getInstance().removePreference("show_lock_start_guide");
        assertEquals(LockStartGuide.class.getName(), afterSplash());
        assertEquals(MainActivity.class.getName(), afterSplash());
        // A version before this one was installed.
        WallpaperConfig.getInstance().setVersion("2.4.0");
        // With an older stored version, the start shows the new-feature guide in place of the main
        // screen.
        assertEquals(LeShareGuide.class.getName(), afterSplash());
    }

    @Test
    public void theLockGuideShowsTheLockScreenAndItsButtonOpensTheSettings() {
        LockStartGuide guide = Robolectric.buildActivity(LockStartGuide.class).setup().get();
        ViewGroup picture = (ViewGroup) guide.findViewById(R.id.vg);
        // The picture container holds exactly one child once setup has run.
        assertEquals(1, picture.getChildCount());
        guide.findViewById(R.id.ib_enter).performClick();
        Intent settings = shadowOf(guide).getNextStartedActivity();
        assertEquals(SettingLockActivity.class.getName(), settings.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check, since the settings must be opened
        // with enter type 1; the guide also finishes itself.
        assertEquals(1, settings.getIntExtra("key_enter_type", 0));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aGuideCardFollowsTheSystemScreenThatTheLockSettingsOpen() {
        SettingLockActivity settings = Robolectric.buildActivity(SettingLockActivity.class).setup().get();
        // Clearing first makes sure the next intent read is the one from openSystemLockSettings,
        // not one started while the settings screen was set up.
        shadowOf(settings).clearNextStartedActivities();
        LockSettingsUtils.openSystemLockSettings(settings);
        assertEquals(android.provider.Settings.ACTION_SECURITY_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        // The guide card is not started together with the system screen; idling the main looper
        // for a second runs the posted work, after which the card is the next started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent guide = shadowOf(settings).getNextStartedActivity();
        assertEquals(GuideWindowActivity.class.getName(), guide.getComponent().getClassName());
    }

    /**
     * Runs the guide check synchronously `checks` times by calling doInBackground and then
     * onPostExecute on the test thread, and counts the input method guides among the started
     * intents. The inner loop drains every started intent, so nothing carries over into the next
     * round.
     */
    private static int guidesOpened(MainActivity main, int checks) {
        int opened = 0;
        for (int i = 0; i < checks; i++) {
            GuideCheckTask task = new GuideCheckTask(main);
            task.onPostExecute(task.doInBackground());
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(ShurufaGuideActivity.class.getName())) {
                    opened++;
                }
            }
        }
        return opened;
    }

    @Test
    public void theInputMethodGuideOpensOnlyWhileItsFlagIsOnAndAtMostThreeTimes() {
        StandIn.start();
        // Created only: its own check runs when it resumes.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // Idling lets work posted during creation run before the count is reset below.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        // Clears how often the guide was shown, so the limit of three is counted from zero.
        WallpaperConfig.getInstance().removePreference("input_method_guide_count");
        // This build's channel is not the input method's own ("0064").
        assertEquals(0, guidesOpened(main, 2));
        FeatureFlags.shurufaGuideFlag = 1;
        try {
            // Four checks with the flag on open the guide only three times; the count refuses the
            // fourth.
            assertEquals(3, guidesOpened(main, 4));
        } finally {
            FeatureFlags.shurufaGuideFlag = 0;
            controller.destroy();
        }
    }
}
