/*
 * Tests wallpaper changes made by one-key change and by shaking. It covers fetched wallpapers set
 * one after another, the shake switch and its sensitivity, and the messages for missing storage,
 * no network and storage shared over USB. The result is read from the name WallpaperConfig stores
 * and from the system wallpaper id. The changes finish after the triggering call returns, so the
 * tests poll with StandIn.waitFor. They also sleep to get past the 600 ms window in which repeated
 * changes are ignored.
 */
package com.evrovan.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.SeekBar;

import com.evrovan.wallpaper.imagemanager.WallpaperListType;
import com.evrovan.wallpaper.net.KeyValue;
import com.evrovan.wallpaper.util.WallpaperConfig;
import com.evrovan.wallpaper.wp_source.LabelStore;
import com.sdgg.gsdgasdgergrg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShakeWallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws InterruptedException {
        // Storage is mounted and the last wallpaper name cleared, so current() reads "" until
        // something changes it.
        StandIn.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WallpaperConfig.getInstance().setLastShortcutOrShakeWp("");
        // the switcher ignores a shake within 600 ms of the one before
        Thread.sleep(650);
    }

    private int wallpaperId() {
        // This id changes whenever a wallpaper is set, which shows that a change happened
        // independent of the stored name.
        return WallpaperManager.getInstance(app).getWallpaperId(WallpaperManager.FLAG_SYSTEM);
    }

    private static String current() {
        return WallpaperConfig.getInstance().getLastShortcutOrShakeWp();
    }

    /**
     * Sends one accelerometer reading with only z set; 9.8 is roughly gravity at rest.
     */
    private static void shake(SensorManager sensors, Sensor accelerometer, float z) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0, 0, z}).build());
    }

    @Test
    public void oneKeyChangeSetsTheFetchedWallpapersOneAfterAnother() throws Exception {
        int before = wallpaperId();
        // Only create is run: the change starts without the activity being resumed.
        Robolectric.buildActivity(OneKeyChangeWlpActivity.class).create();
        StandIn.waitFor(() -> wallpaperId() != before);
        String first = current();
        // The fetch leaves more than one picture in the auto-shake folder, so a second change has
        // another picture to use.
        assertTrue(WallpaperListType.GET_WP_SHAKE_AUTO.getDir().list().length > 1);

        // Waits past the 600 ms window, or the second change would be ignored.
        Thread.sleep(650);
        Robolectric.buildActivity(OneKeyChangeWlpActivity.class).create();
        StandIn.waitFor(() -> !current().equals(first));
        assertTrue(current().endsWith(".jpg"));
        // the fetch after the second change finds nothing new; let it end before the next test
        Thread.sleep(500);
    }

    @Test
    public void shakeTurnedOnChangesTheWallpaperOnAShakeAsStrongAsTheSensitivityAsks() throws Exception {
        // A local picture and a saved label list give the shake a wallpaper to pick, which it
        // later sets as mine.jpg.
        TestPicture.write(WallpaperListType.GET_WP_SHAKE_LOCAL.getDir(), "mine.jpg");
        KeyValue local = new KeyValue();
        local.key = "97";
        ArrayList labels = new ArrayList();
        labels.add(local);
        new LabelStore().save(labels);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        WallpaperConfig.getInstance().setShake(false);
        // The shake is off when the wallpaper service's engine is created; that engine reacts to
        // the sensor events sent below.
        Robolectric.setupService(WallpaperService.class).onCreateEngine();

        SettingShakeActivity settings = Robolectric.setupActivity(SettingShakeActivity.class);
        SeekBar sensitivity = (SeekBar) settings.findViewById(R.id.seek_sensitivity);
        sensitivity.setProgress(5);
        // Turning the switch on saves the setting, shows a toast and broadcasts
        // stay_status_shake_on.
        settings.findViewById(R.id.sb_shake).performClick();
        assertTrue(WallpaperConfig.getInstance().getShake());
        assertEquals("已开启摇一摇换壁纸", ShadowToast.getTextOfLatestToast());
        assertEquals("stay_status_shake_on", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // resting still changes nothing, nor does a light push at the middle sensitivity ...
        shake(sensors, accelerometer, 9.8f);
        // At progress 5 neither the resting reading nor z = 15 changes the wallpaper.
        shake(sensors, accelerometer, 15f);
        assertEquals("", current());
        // ... but it does at the highest
        sensitivity.setProgress(10);
        // Progress 10 stores an accuracy of 2.5, and with it the same reading of 15 counts as a
        // shake.
        assertEquals(2.5f, WallpaperConfig.getInstance().getShakeAccuracy(), 0);
        shake(sensors, accelerometer, 15f);
        StandIn.waitFor(() -> "mine.jpg".equals(current()));
    }

    @Test
    public void noCardAndNoNetworkGiveTheirMessages() throws Exception {
        // With storage removed, the change reports the missing card in a toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Robolectric.buildActivity(OneKeyChangeWlpActivity.class).create();
        StandIn.waitFor(() -> "未检测到存储卡".equals(ShadowToast.getTextOfLatestToast()));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int before = wallpaperId();
        // Sleeps past the 600 ms window again, or this change would be ignored.
        Thread.sleep(650);
        Robolectric.buildActivity(OneKeyChangeWlpActivity.class).create();
        StandIn.waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // the fetch that follows reaches the stand-in all the same; let it end before the next test
        StandIn.waitFor(() -> wallpaperId() != before);
        assertNotEquals("", current());
    }

    @Test
    public void aCardSharedOverUsbGivesItsMessageAndChangesNothing() throws Exception {
        TestPicture.write(WallpaperListType.GET_WP_SHAKE_LOCAL.getDir(), "mine.jpg");
        // With storage shared over USB, a toast appears, and half a second later the name is still
        // empty even though a local picture exists.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_SHARED);
        Robolectric.buildActivity(OneKeyChangeWlpActivity.class).create();
        StandIn.waitFor(() -> "存储卡正被USB占用".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(500);
        assertEquals("", current());
    }
}
