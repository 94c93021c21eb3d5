/*
 * Checks that ListLoader still delivers a thumbnail page that CategoryLoader skipped because a
 * load of the same list was marked as running. The test sets that mark through reflection,
 * confirms no batch arrives, then clears the mark and polls until the 12-item batch comes.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrovan.wallpaper.StandIn;
import com.evrovan.wallpaper.data.WallpaperBatch;
import com.evrovan.wallpaper.net.CategoryLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ListLoaderTest {

    /**
     * CategoryLoader skips a list that is being loaded already; a thumbnail list must still get
     * its page once that load is over.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aPageSkippedByARunningLoadIsAskedForAgain() throws Exception {
        StandIn.start();
        // runningTasks is a private static map keyed by list id, reached by reflection so the busy
        // state can be faked.
        Field field = CategoryLoader.class.getDeclaredField("runningTasks");
        field.setAccessible(true);
        Map<String, Boolean> running = (Map<String, Boolean>) field.get(null);
        running.put(ListLoader.HOME_CATE_ID, true);
        List<WallpaperBatch> batches = new ArrayList<WallpaperBatch>();
        new ListLoader().loadBatch(ListLoader.HOME_CATE_ID, null, (batch, result) -> batches.add(batch));
        // About a second of real and looper time with no batch shows that the request was skipped,
        // not just slow.
        settle(20);
        assertTrue(batches.isEmpty());

        running.put(ListLoader.HOME_CATE_ID, false);
        // Polls for at most 200 steps of 50 ms, about ten seconds, and stops as soon as a batch
        // arrives.
        for (int i = 0; i < 200 && batches.isEmpty(); i++) {
            settle(1);
        }
        assertEquals(12, batches.get(0).items.size());
    }

    /**
     * Each step sleeps in real time so background work can run, then advances the main looper by
     * the same 50 ms so posted callbacks get delivered.
     */
    private static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
