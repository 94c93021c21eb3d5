package com.evrovan.wallpaper.mainUiMechanism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.evrovan.wallpaper.StandIn.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.app.Dialog;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;

import com.evrovan.wallpaper.DatuImageView;
import com.evrovan.wallpaper.ImagePreviewActivity;
import com.evrovan.wallpaper.ImageViewGroup;
import com.evrovan.wallpaper.StandIn;
import com.evrovan.wallpaper.WallpaperPreviewActivity;
import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.data.WallpaperItem;
import com.evrovan.wallpaper.imagemanager.WallpaperListType;
import com.evrovan.wallpaper.lock.services.LockService;
import com.evrovan.wallpaper.storage.CacheFileFactory;
import com.evrovan.wallpaper.util.PreviewSource;
import com.evrovan.wallpaper.util.WallpaperConfig;
import com.sdgg.gsdgasdgergrg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The big-image preview of a category tab, fed by the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewFragmentTest {
    private ImagePreviewActivity activity;
    private ImagePreviewFragment fragment;

    /**
     * Loads tab 101's list as the category screen does and opens the preview on its first picture.
     */
    static ImagePreviewActivity open() throws Exception {
        StandIn.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new ListLoader().init("101", "1");
        // The preview reads its list from AppConfig at the current index, so the activity is built
        // only after that slot is filled; otherwise it would open empty, as the not-loaded-tab
        // test shows.
        waitFor(() -> AppConfig.getInstance().getListInfoAt(AppConfig.getInstance().getCurrentIndex()) != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putExtra("type", PreviewSource.MY_ERJI_CATE).putExtra("index", 0);
        // The type extra picks the category list as the source and the index extra sets the first
        // page shown.
        return Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
    }

    /**
     * Each pager page is tagged with its position, so the page tagged with currentIndex holds the
     * picture on screen.
     */
    static DatuImageView current(ImagePreviewFragment fragment) {
        return ((ImageViewGroup) fragment.imagePager.findViewWithTag(fragment.currentIndex)).getIv();
    }

    @Before
    public void setUp() throws Exception {
        activity = open();
        fragment = (ImagePreviewFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void waitForPicture() throws Exception {
        // Status 2 is the value these tests treat as the picture being loaded.
        waitFor(() -> current(fragment).getStatus() == 2);
    }

    /**
     * Presses a bar button once the picture is in and waits for the dialog's closing text.
     */
    private void pressAndWaitFor(int button, int text) throws Exception {
        waitForPicture();
        activity.findViewById(button).performClick();
        String expected = activity.getString(text);
        // The dialog title changes when the action ends, so the test polls for the expected
        // closing text rather than for any dialog.
        waitFor(() -> expected.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
    }

    /**
     * Reads the id of the item at this position in the list that the preview was opened on.
     */
    private String itemId(int index) {
        AppConfig config = AppConfig.getInstance();
        return ((WallpaperItem) config.getListInfoAt(config.getCurrentIndex()).images.get(index)).id;
    }

    @Test
    public void pagesThroughTheList() throws Exception {
        waitForPicture();
        assertEquals(itemId(0), current(fragment).getImageId());
        // Page 2 shows list item 1 and not item 2, because page 0 is taken by the lead picture and
        // every list item sits one page later.
        fragment.imagePager.setCurrentItem(2);
        waitForPicture();
        assertEquals(2, fragment.currentIndex);
        assertEquals(itemId(1), current(fragment).getImageId());
    }

    /**
     * Page 0 shows the picture that leads the tab's list (the stand-in's leads.tsv) and sets it.
     */
    @Test
    public void theFirstPageShowsTheListsLeadPictureAndSetsIt() throws Exception {
        // The activity opens on page 0 already; setting it again makes the page under test
        // explicit.
        fragment.imagePager.setCurrentItem(0);
        pressAndWaitFor(R.id.tv_set_wallpaper, R.string.set_wallpaper_success);
        assertEquals("http://download.wallpaper.example/banner/301.jpg", current(fragment).getImageId());
    }

    @Test
    public void loadsTheNextPageOfAThumbnailListNearItsEnd() throws Exception {
        // Loads the first page of the home list into AppConfig's image list, which the
        // search-or-category preview reads, and then waits for its 12 items.
        new ListLoader().loadBatch(ListLoader.HOME_CATE_ID, null, (batch, result) -> { });
        waitFor(() -> AppConfig.getInstance().getImageList() != null && AppConfig.getInstance().getImageList().size() == 12);
        Intent intent = new Intent(activity, ImagePreviewActivity.class)
                .putExtra("type", PreviewSource.MY_SEARCH_OR_CATE).putExtra("index", 0);
        ImagePreviewActivity list = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        ImagePreviewFragment preview = (ImagePreviewFragment) list.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Moving to the second-to-last page should trigger loading the next page of the list.
        preview.imagePager.setCurrentItem(preview.totalCount - 2);
        // The list grows from 12 to 24 items, and totalCount ends at 25, one more than the list.
        waitFor(() -> AppConfig.getInstance().getImageList().size() == 24 && preview.totalCount == 25);
        list.onBackPressed();
        // On back, the result tells the caller that more items were loaded.
        assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("next_page_loaded", false));
    }

    /**
     * A category preview opened on a tab whose list is not in yet shows no pages instead of failing.
     */
    @Test
    public void aCategoryPreviewOfATabNotLoadedYetOpensEmpty() {
        // Points AppConfig one slot past the loaded tab, so the category source finds no list
        // there.
        AppConfig.getInstance().setCurrentIndex(AppConfig.getInstance().getCurrentIndex() + 1);
        Intent intent = new Intent(activity, ImagePreviewActivity.class)
                .putExtra("type", PreviewSource.MY_ERJI_CATE).putExtra("index", 0);
        ImagePreviewActivity next = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        ImagePreviewFragment preview = (ImagePreviewFragment) next.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(0, preview.totalCount);
    }

    @Test
    public void setsTheWallpaperAndShowsSuccess() throws Exception {
        pressAndWaitFor(R.id.tv_set_wallpaper, R.string.set_wallpaper_success);
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void setsTheLockWallpaperThroughTheSystem() throws Exception {
        // With the app's own lock off and closed by the user, the lock button sets the system lock
        // wallpaper directly.
        WallpaperConfig.getInstance().setLockState(false);
        WallpaperConfig.getInstance().setLockUserClose(true);
        pressAndWaitFor(R.id.tv_wallpaper_preview, R.string.set_lock_wp_success);
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    /**
     * With the app's lock off but offered, the lock button asks to turn it on; "yes" starts the lock
     * service and makes the picture the lock wallpaper.
     */
    @Test
    public void withTheLockOffTheLockButtonAsksAndYesStartsTheLockWithThePicture() throws Exception {
        // Unlike the test above, the lock here is off but not closed by the user and its setup is
        // allowed, so pressing the button asks the user before doing anything.
        WallpaperConfig.getInstance().setLockState(false);
        WallpaperConfig.getInstance().setLockUserClose(false);
        WallpaperConfig.getInstance().setLockSettingProcess(true);
        File lockFile = new CacheFileFactory().getCacheFile();
        // The cache file is removed first, so its non-zero length at the end shows that this run
        // wrote it.
        lockFile.delete();
        waitForPicture();
        activity.findViewById(R.id.tv_wallpaper_preview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The third child of the dialog's root holds the buttons, and its second child is the
        // confirm button; the text check guards against a layout change.
        Button yes = (Button) ((ViewGroup) root.getChildAt(2)).getChildAt(1);
        assertEquals(activity.getString(R.string.lock_query_ok), yes.getText().toString());
        yes.performClick();
        String success = activity.getString(R.string.lock_set_success);
        waitFor(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(WallpaperConfig.getInstance().getLockState());
        // Turning the lock on must start LockService.
        assertEquals(LockService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(lockFile.length() > 0);
    }

    /**
     * The desktop preview opens from the detail mode's waiting action and sets the picture.
     */
    @Test
    public void setsTheWallpaperFromTheDesktopPreview() throws Exception {
        waitForPicture();
        // The listener is called directly, so the test does not need the detail mode's gesture.
        fragment.actionListener.onPreviewClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(itemId(0), started.getStringExtra("id"));
        WallpaperPreviewActivity preview = Robolectric.buildActivity(WallpaperPreviewActivity.class, started)
                .setup().get();
        preview.findViewById(R.id.tv_set_wallpaper).performClick();
        String success = preview.getString(R.string.set_wallpaper_success);
        waitFor(() -> success.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertNotNull(shadowOf(WallpaperManager.getInstance(preview)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Setting the wallpaper from the desktop preview also saves the picture under the item id
        // in the download directory.
        assertTrue(new File(WallpaperListType.GET_WP_SHAKE_LOCAL.getDir(), itemId(0) + ".jpg").exists());
        // Returning RESULT_OK from the desktop preview makes the preview report wp_previewed when
        // it closes.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("wp_previewed", false));
    }

    @Test
    public void savesThePictureIntoTheDownloadListOnce() throws Exception {
        pressAndWaitFor(R.id.tv_image_download, R.string.save_success);
        assertTrue(new File(WallpaperListType.GET_WP_SHAKE_LOCAL.getDir(), itemId(0) + ".jpg").length() > 0);
        // Pressing download a second time for the same picture shows the "already saved" text and
        // not a second save.
        pressAndWaitFor(R.id.tv_image_download, R.string.wall_lib_exixt_wallpaer);
    }

    @Test
    public void actionsWaitForThePicture() {
        // No wait for the picture here, so the press comes before loading ends and only a loading
        // toast is shown.
        activity.findViewById(R.id.tv_set_wallpaper).performClick();
        assertEquals(activity.getString(R.string.wp_loading), ShadowToast.getTextOfLatestToast());
    }
}
