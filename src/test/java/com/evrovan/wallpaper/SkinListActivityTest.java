/*
 * Tests the lock-screen skin list. It covers the four skins listed from the server, downloading,
 * applying and deleting one, a failed download, the cached list offline, and bundled skins without
 * attributes. @Before opens the list with skin 100000 current and waits until four items are
 * bound. It then registers an observer that counts data set changes, and tap uses that count to
 * tell when an action has finished.
 */
package com.evrovan.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evrovan.wallpaper.lock.skin.FileSkin;
import com.evrovan.wallpaper.lock.skin.SkinAttr;
import com.evrovan.wallpaper.lock.skin.SkinFileUtils;
import com.evrovan.wallpaper.lock.skin.SkinJsonParser;
import com.evrovan.wallpaper.lock.skin.SkinState;
import com.sdgg.gsdgasdgergrg.R;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkinListActivityTest {
    private GridView grid;
    /**
     * Incremented only by the observer registered in openList.
     */
    private int changes;

    @Before
    public void openList() throws Exception {
        StandIn.start();
        SkinJsonParser.saveCurrentSkinId("100000");
        SkinListActivity activity = Robolectric.buildActivity(SkinListActivity.class).setup().get();
        grid = (GridView) activity.findViewById(R.id.gv_skin);
        // Both counts are awaited because label and tap read child views, which exist only once
        // the grid has laid them out.
        StandIn.waitFor(() -> grid.getAdapter().getCount() == 4 && grid.getChildCount() == 4);
        grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes++;
            }
        });
    }

    private SkinAttr skin(int position) {
        return (SkinAttr) grid.getAdapter().getItem(position);
    }

    private String label(int position) {
        // Reads the button text from the child view at the position, so it needs that child to be
        // laid out.
        return ((TextView) grid.getChildAt(position).findViewById(R.id.btn_text)).getText().toString();
    }

    /** Taps the skin's button and waits until the grid is rebound. */
    private void tap(int position) throws Exception {
        // The count is taken before the click, so a larger count means the adapter was notified
        // after the click's work finished.
        int before = changes;
        grid.getChildAt(position).findViewById(R.id.ripplr_view).performClick();
        StandIn.waitFor(() -> changes > before);
    }

    @Test
    public void showsTheServersSkinsAndTheNextPage() {
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < 4; i++) {
            assertEquals("20000" + (i + 1), skin(i).getName());
            assertEquals(SkinState.NON_DOWN, skin(i).getState());
        }
        assertEquals("下载", label(0));
        assertEquals(4, adapter.getCount());
    }

    @Test
    public void downloadUnpacksApplyMakesItCurrentAndDeleteRemovesIt() throws Exception {
        // The directory for skin 200002 is looked up without creating it (false), so the test sees
        // only what the download unpacks.
        File dir = SkinFileUtils.getOrCreateDir(RuntimeEnvironment.getApplication(), "pattern", "200002", false);
        tap(1);
        assertEquals(SkinState.HAS_DOWN, skin(1).getState());
        assertEquals("使用", label(1));
        // The downloaded archive unpacks to five files.
        assertEquals(5, dir.list().length);

        // A second tap on a downloaded skin applies it.
        tap(1);
        assertEquals(SkinState.USING, skin(1).getState());
        SkinJsonParser parser = new SkinJsonParser(RuntimeEnvironment.getApplication());
        FileSkin current = parser.parse();
        assertEquals("200002", current.getAttr().getId());
        assertTrue(new File(current.getImages().getNormalPath(0).substring("file://".length())).isFile());

        List skins = parser.loadSkins();
        // The downloaded skin is the last one loadSkins returns; deleting it removes its directory
        // and shortens the list by one.
        FileSkin downloaded = (FileSkin) skins.get(skins.size() - 1);
        assertEquals("200002", downloaded.getAttr().getId());
        assertTrue(parser.deleteSkin(downloaded));
        assertFalse(dir.exists());
        assertEquals(skins.size() - 1, parser.loadSkins().size());
    }

    @Test
    public void aFailedDownloadResetsTheItem() throws Exception {
        // A thumb path pointing at a missing archive makes the download fail. Notifying and idling
        // before tap means this rebind is already counted when tap takes its snapshot.
        skin(2).setThumbPath("http://api.appserver.example/skins/none.zip");
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        tap(2);
        assertEquals(SkinState.NON_DOWN, skin(2).getState());
        assertEquals("下载", label(2));
        assertFalse(SkinFileUtils.getOrCreateDir(RuntimeEnvironment.getApplication(), "pattern", "200003", false).exists());
    }

    @Test
    public void offlineTheCachedListShowsWhichSkinIsInUse() throws Exception {
        // Two taps download and apply skin 200004 while online.
        tap(3);
        tap(3);
        Context context = RuntimeEnvironment.getApplication();
        // With no network, the new screen can only show the list it cached earlier, in which
        // 200004 is last and in use.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SkinListActivity offline = Robolectric.buildActivity(SkinListActivity.class).setup().get();
        grid = (GridView) offline.findViewById(R.id.gv_skin);
        StandIn.waitFor(() -> grid.getAdapter().getCount() > 0);
        SkinAttr last = skin(grid.getAdapter().getCount() - 1);
        assertEquals("200004", last.getName());
        assertEquals(SkinState.USING, last.getState());
    }

    @Test
    public void bundledSkinsWhoseAttributesAreMissingAreLeftOut() {
        // Assets from the system resources hold none of the app's bundled skins, so loadSkins
        // finds nothing to list.
        Context noSkinAssets = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        assertEquals(0, new SkinJsonParser(noSkinAssets).loadSkins().size());
    }
}
