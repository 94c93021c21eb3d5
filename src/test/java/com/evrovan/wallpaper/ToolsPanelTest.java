/*
 * Seeds the image folder with three pictures, turns shake on, and opens MainActivity's tools
 * panel, then waits for the panel's background-counted picture total and its shake status. The
 * test follows the panel's scan and shake-setting entries and uses SettingShakeActivity to turn
 * shake off. It then adds two pictures to a list folder plus one non-picture file and reopens the
 * panel, expecting both values to be refreshed.
 */
package com.evrovan.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.evrovan.wallpaper.imagemanager.ImageDirs;
import com.evrovan.wallpaper.imagemanager.ImageManageActivity;
import com.evrovan.wallpaper.imagemanager.WallpaperListType;
import com.evrovan.wallpaper.util.WallpaperConfig;
import com.sdgg.gsdgasdgergrg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ToolsPanelTest {

    /**
     * Casts to TextView, so the id must name a TextView that exists. The first wait checks that
     * the view is non-null before calling this.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void panelShowsTheLocalImageCountAndTheShakeStateAndOpensTheTools() throws Exception {
        StandIn.start();
        // Set before any picture is written, so the app sees storage as mounted when it scans.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String name : new String[] {"a.jpg", "b.jpg", "c.png"}) {
            TestPicture.write(ImageDirs.getImageDir(), name);
        }
        WallpaperConfig.getInstance().setShake(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.onToolsClick();
        // The count comes from a background scan, so the panel's views may still be missing in the
        // first rounds. Three pictures were written, so 3 is expected.
        StandIn.waitFor(() -> main.findViewById(R.id.wp_count) != null && "3".equals(text(main, R.id.wp_count)));
        // The status text expected while shake is on, matching setShake(true) above.
        assertEquals("已开启", text(main, R.id.tv_status));

        main.findViewById(R.id.ib_scan).performClick();
        // getNextStartedActivity takes the record off the queue, so the next check sees only the
        // start caused by its own click.
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageManageActivity.class.getName(), scan.getComponent().getClassName());
        main.findViewById(R.id.rl_shake_setting).performClick();
        Intent shake = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingShakeActivity.class.getName(), shake.getComponent().getClassName());
        // Built from the recorded intent, so the settings screen gets the extras the panel sent.
        SettingShakeActivity settings = Robolectric.buildActivity(SettingShakeActivity.class, shake).setup().get();
        // One click on the switch turns shake off; the later status check expects the off text.
        settings.findViewById(R.id.sb_shake).performClick();
        settings.findViewById(R.id.ib_back).performClick();
        // pictures in a list's folder count, other files don't
        TestPicture.write(WallpaperListType.GET_WP_SHAKE_LOCAL.getDir(), "d.jpg");
        TestPicture.write(WallpaperListType.GET_WP_SHAKE_LOCAL.getDir(), "e.png");
        // This file lies in the image folder but is not a picture, so the total is 3 + 2 = 5, not
        // 6.
        new File(ImageDirs.getImageDir(), "notes.txt").createNewFile();
        main.onToolsClick();
        // Called twice so the panel ends up open again and reads its values afresh.
        main.onToolsClick();
        StandIn.waitFor(() -> "已关闭".equals(text(main, R.id.tv_status)) && "5".equals(text(main, R.id.wp_count)));
        // Runs the rest of the lifecycle so the activity's teardown also executes.
        controller.pause().stop().destroy();
    }
}
