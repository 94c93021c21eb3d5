/*
 * Tests the lock settings. It covers the switch starting and stopping LockService while saving the
 * lock state, the pattern check required before a pattern lock is turned off, and saving a pattern
 * chosen on the lock type screen. Every test starts from lock off with the slide type, set in
 * @Before. The settings are opened with enter type 5, and the switch is found by searching the
 * lock item's view tree.
 */
package com.evrovan.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.wallpaper.lock.SetOrVerifyPatternActivity;
import com.evrovan.wallpaper.lock.SetOrVerifyPatternActivityTest;
import com.evrovan.wallpaper.lock.password.PwdManager;
import com.evrovan.wallpaper.lock.password.PwdType;
import com.evrovan.wallpaper.lock.services.LockService;
import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.util.WallpaperConfig;
import com.sdgg.gsdgasdgergrg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingLockActivityTest {
    private Application app;

    @Before
    public void lockOffWithSlide() {
        app = RuntimeEnvironment.getApplication();
        WallpaperConfig.getInstance().setLockState(false);
        PwdManager.savePwdAndType("", PwdType.SLID);
    }

    private SettingLockActivity openSettings() {
        Intent intent = new Intent(app, SettingLockActivity.class).putExtra("key_enter_type", 5);
        return Robolectric.buildActivity(SettingLockActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search that returns the first SwitchButton under the view, the view itself
     * included, or null if there is none.
     */
    private static SwitchButton switchOf(View view) {
        if (view instanceof SwitchButton) {
            return (SwitchButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwitchButton found = switchOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Intent nextStartedService() throws Exception {
        // The service start is not recorded at once, so this polls until one is queued and then
        // takes it off the queue.
        StandIn.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void turningTheLockOnStartsTheServiceAndOffStopsIt() throws Exception {
        SettingLockActivity settings = openSettings();
        SwitchButton lockSwitch = switchOf(settings.findViewById(R.id.item_lock));
        lockSwitch.performClick();
        assertEquals(LockService.class.getName(), nextStartedService().getComponent().getClassName());
        assertTrue(WallpaperConfig.getInstance().getLockState());

        lockSwitch.performClick();
        Intent[] stopped = new Intent[1];
        // getNextStoppedService removes what it returns, so the array holds the first result
        // across polls; without it a later poll would read null again.
        StandIn.waitFor(() -> stopped[0] != null || (stopped[0] = shadowOf(app).getNextStoppedService()) != null);
        assertEquals(LockService.class.getName(), stopped[0].getComponent().getClassName());
        assertFalse(WallpaperConfig.getInstance().getLockState());
    }

    @Test
    public void turningAPatternLockOffAsksForThePatternFirst() throws Exception {
        PwdManager.savePwdAndType("1478", PwdType.PATTERN);
        WallpaperConfig.getInstance().setLockState(true);
        SettingLockActivity settings = openSettings();
        SwitchButton lockSwitch = switchOf(settings.findViewById(R.id.item_lock));
        assertTrue(lockSwitch.isChecked());

        lockSwitch.performClick();
        ShadowActivity.IntentForResult verify = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(4096, verify.requestCode);
        assertEquals(0, verify.intent.getIntExtra("TYPE_FUNCTION", -1));
        // The pattern screen is started for a result, with TYPE_FUNCTION 0 and the saved password
        // as KEY_PWD; PwdManager keeps that password hashed.
        assertEquals(LockUtils.hash("1478"), verify.intent.getStringExtra("KEY_PWD"));
        // Back from the pattern screen without drawing: the switch goes on again.
        shadowOf(settings).receiveResult(verify.intent, 2, null);
        assertTrue(lockSwitch.isChecked());
        assertTrue(WallpaperConfig.getInstance().getLockState());
        // Idling lets any posted stop run; none is recorded, so the service keeps running.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStoppedService());
    }

    @Test
    public void choosingThePatternTypeSavesThePatternDrawnTwice() throws Exception {
        SettingLockTypeActivity types = Robolectric.buildActivity(SettingLockTypeActivity.class).setup().get();
        types.findViewById(R.id.item_lock_type_patten).performClick();
        ShadowActivity.IntentForResult set = shadowOf(types).getNextStartedActivityForResult();
        // The type screen starts the pattern screen for a result with request code 100.
        assertEquals(100, set.requestCode);

        SetOrVerifyPatternActivity pattern = Robolectric.buildActivity(SetOrVerifyPatternActivity.class, set.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drawing the same three cells twice confirms the pattern. The result is then delivered to
        // the type screen by hand, because separately built activities do not pass results to each
        // other.
        SetOrVerifyPatternActivityTest.draw(pattern, 1, 5, 9);
        SetOrVerifyPatternActivityTest.draw(pattern, 1, 5, 9);
        shadowOf(types).receiveResult(set.intent, shadowOf(pattern).getResultCode(), shadowOf(pattern).getResultIntent());

        assertEquals(PwdType.PATTERN, PwdManager.getCurrentPwdType(app));
        // The pattern is stored as the hash of its cells in drawing order, "159".
        assertEquals(LockUtils.hash("159"), PwdManager.getPassword(app));
        // After saving, the type screen goes back to the settings with enter type 5 and finishes
        // itself.
        Intent back = shadowOf(types).getNextStartedActivity();
        assertEquals(SettingLockActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(5, back.getIntExtra("key_enter_type", 0));
        assertTrue(types.isFinishing());
    }
}
