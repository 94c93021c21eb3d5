/*
 * Seeds the image folder with two pictures and a text file, and the shake download folder with one
 * picture. It opens ImageManageActivity in scan mode, waits for the list, and taps the second
 * picture to check the preview intent and the saved manage list. Finally it opens
 * ImageManageListActivity and checks the per-list counts shown in its entries.
 */
package com.evrovan.wallpaper.imagemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evrovan.wallpaper.StandIn;
import com.evrovan.wallpaper.TestPicture;
import com.evrovan.wallpaper.ImagePreviewActivity;
import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.util.PreviewSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageManageTest {

    /**
     * The activity's content view must itself be the AdapterView, as the first child of
     * android.R.id.content.
     */
    private static AdapterView<?> content(android.app.Activity activity) {
        return (AdapterView<?>) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void scanFindsThePicturesOfTheImageFolderAndTheManageScreensListAndOpenThem() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = ImageDirs.getImageDir();
        TestPicture.write(dir, "a.jpg");
        TestPicture.write(dir, "b.png");
        new File(dir, "notes.txt").createNewFile();
        // Goes into a different list's folder: it must stay out of the scan result but count for
        // the download entry.
        TestPicture.write(WallpaperListType.GET_WP_SHAKE_LOCAL.getDir(), "downloaded.jpg");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageManageActivity.class)
                .putExtra("showtype", WallpaperListType.GET_WP_SHAKE_SCAN.ordinal());
        ImageManageActivity scan = Robolectric.buildActivity(ImageManageActivity.class, intent).setup().get();
        // Two, not three: notes.txt is skipped, leaving a.jpg and b.png.
        StandIn.waitFor(() -> content(scan).getCount() == 2);
        // Position 1 and id 1 select the second picture; the listener needs no item view.
        content(scan).performItemClick(null, 1, 1);
        Intent preview = shadowOf(scan).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview learns its source as the serializable type extra and the tapped position as
        // index.
        assertEquals(PreviewSource.MY_SCAN, preview.getSerializableExtra("type"));
        assertEquals(1, preview.getIntExtra("index", -1));
        // The scan's result is also kept in AppConfig's manage list, two entries here.
        assertEquals(2, AppConfig.getInstance().getManageList().size());

        ImageManageListActivity lists = Robolectric.setupActivity(ImageManageListActivity.class);
        // Entries are a label plus a count in parentheses. Position 0 holds the one downloaded
        // picture and position 2 the two scanned ones; position 1 is not checked.
        assertEquals("我的下载 (1)", content(lists).getItemAtPosition(0));
        assertEquals("本地扫描 (2)", content(lists).getItemAtPosition(2));
    }
}
