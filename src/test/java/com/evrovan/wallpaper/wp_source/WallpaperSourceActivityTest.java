/*
 * Drives WallpaperSourceActivity with external storage reported as mounted. Each test seeds local
 * pictures or saved labels, builds the activity, waits for its menu and clicks menu and label
 * views. It then checks the menu order, the selected-count text, what LabelStore loads and the
 * last broadcast sent. The helpers loaded and menuItem are shared by all the tests.
 */
package com.evrovan.wallpaper.wp_source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrovan.wallpaper.TestPicture;
import com.evrovan.wallpaper.StandIn;
import com.evrovan.wallpaper.imagemanager.WallpaperListType;
import com.evrovan.wallpaper.net.KeyValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSourceActivityTest {

    @Before
    public void setUp() {
        StandIn.start();
        // Set before each test writes pictures or builds an activity, so both see storage as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static WallpaperSourceActivity loaded(ActivityController<WallpaperSourceActivity> controller) throws Exception {
        WallpaperSourceActivity activity = controller.setup().get();
        // Both conditions are needed: an empty group and a group whose first child is still a
        // ProgressBar both count as not loaded yet.
        StandIn.waitFor(() -> activity.menuGroup.getChildCount() > 0
                && !(activity.menuGroup.getChildAt(0) instanceof ProgressBar));
        return activity;
    }

    private static TextView menuItem(WallpaperSourceActivity activity, String name) {
        for (int i = 0; i < activity.menuGroup.getChildCount(); i++) {
            // Every child is cast to TextView, so this is only called after loaded, once no
            // ProgressBar is left in the group.
            TextView item = (TextView) activity.menuGroup.getChildAt(i);
            if (item.getText().toString().equals(name)) {
                return item;
            }
        }
        // The missing item's name becomes the failure message.
        throw new AssertionError(name);
    }

    @Test
    public void addedAndRemovedLabelsAreSavedAndBroadcast() throws Exception {
        // One picture in the shake-local directory is enough to make that local source present in
        // the menu.
        TestPicture.write(WallpaperListType.GET_WP_SHAKE_LOCAL.getDir(), "d.jpg");
        ActivityController<WallpaperSourceActivity> controller = Robolectric.buildActivity(WallpaperSourceActivity.class);
        WallpaperSourceActivity activity = loaded(controller);
        // the present local source comes first, before the server's sources
        assertEquals("我的下载", ((TextView) activity.menuGroup.getChildAt(0)).getText().toString());

        menuItem(activity, "风景").performClick();
        TextView animals = menuItem(activity, "动物");
        animals.performClick();
        // Two items picked, so two labels out of the limit of 12 that the last test runs into.
        assertEquals("2/12", activity.selectedCountView.getText().toString());
        // The second label, added for the animals item, is clicked away; that clears the item's
        // selected flag and leaves one label.
        activity.labelGroup.getChildAt(1).performClick();
        assertEquals(1, activity.labelGroup.getChildCount());
        assertFalse(((MenuItemTag) animals.getTag()).selected);
        // Every check below runs only after the pause, so it sees what the activity saved and sent
        // by then.
        controller.pause();

        // A new LabelStore reads the saved set back: one label with key 1 is left after the add
        // and the removal.
        List labels = new LabelStore().load();
        assertEquals(1, labels.size());
        assertEquals("1", ((KeyValue) labels.get(0)).key);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the latest broadcast is checked; both extras are true because a label was added and
        // another removed in the same session.
        Intent change = sent.get(sent.size() - 1);
        assertEquals("com.evrovan.wallpaper.lock.ACTION_LABLE_CONFIG_CHANGED", change.getAction());
        assertTrue(change.getBooleanExtra("label_added", false));
        assertTrue(change.getBooleanExtra("label_deled", false));
    }

    /**
     * A present local source goes before the server's sources even when the ones listed before it
     * are missing.
     */
    @Test
    public void aLoneImportedSourceLeadsTheMenu() throws Exception {
        TestPicture.write(WallpaperListType.GET_WP_MANAGE_IMPORT.getDir(), "i.jpg");
        WallpaperSourceActivity activity = loaded(Robolectric.buildActivity(WallpaperSourceActivity.class));
        assertEquals("我的导入", ((TextView) activity.menuGroup.getChildAt(0)).getText().toString());
    }

    /**
     * The screen opened again before the last one is gone still gets its menu.
     */
    @Test
    public void aScreenOpenedBeforeTheLastOneIsDestroyedGetsItsMenu() throws Exception {
        ActivityController<WallpaperSourceActivity> old = Robolectric.buildActivity(WallpaperSourceActivity.class);
        loaded(old);
        old.pause();
        // The new activity is created before the old one is stopped and destroyed, so the old
        // one's teardown runs after the new one's onCreate.
        ActivityController<WallpaperSourceActivity> next = Robolectric.buildActivity(WallpaperSourceActivity.class).create();
        old.stop().destroy();
        WallpaperSourceActivity activity = next.start().resume().get();
        // The wait is the check: the test fails if the new menu never leaves the loading state.
        StandIn.waitFor(() -> !(activity.menuGroup.getChildAt(0) instanceof ProgressBar));
    }

    @Test
    public void aFullLabelSetRefusesAnother() throws Exception {
        // Twelve saved labels fill the set, which the count text shows as 12/12.
        ArrayList full = new ArrayList();
        for (int i = 0; i < 12; i++) {
            KeyValue label = new KeyValue();
            label.key = "x" + i;
            label.value = "标签" + i;
            full.add(label);
        }
        new LabelStore().save(full);
        WallpaperSourceActivity activity = loaded(Robolectric.buildActivity(WallpaperSourceActivity.class));

        TextView landscape = menuItem(activity, "风景");
        landscape.performClick();
        // The refusal shows as a toast; the count stays at 12/12 and the clicked item is not
        // marked selected.
        assertEquals("最多只能选择12个标签", ShadowToast.getTextOfLatestToast());
        assertEquals("12/12", activity.selectedCountView.getText().toString());
        assertFalse(((MenuItemTag) landscape.getTag()).selected);
    }
}
