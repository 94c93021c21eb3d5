/*
 * After StandIn.start(), checks the update flow in two ways. The first test lowers the installed
 * version name and triggers the setting action. It then waits for the dialog, presses its positive
 * button and reads back the URL of the DownloadManager request queued for the apk. The second test
 * runs a NewVersionTask directly with a main-looper handler and checks that no message 1 was
 * posted.
 */
package com.evrovan.wallpaper.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.evrovan.wallpaper.MainActivity;
import com.evrovan.wallpaper.StandIn;
import com.evrovan.wallpaper.util.AppInstallUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ApkUpdaterTest {

    @Test
    public void theSettingActionOffersANewerVersionWhoseButtonDownloadsTheApk() throws Exception {
        StandIn.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The installed app is older than the stand-in's newest release (2.1).
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "2.0";

        activity.onSettingClick();
        // The dialog is not there at once, so the test waits until one exists; reading it straight
        // away could give null and fail on the title check.
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the click posted there, so the download request exists
        // before the DownloadManager shadow is asked for it.
        shadowOf(Looper.getMainLooper()).idle();

        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request id is found by the apk's file name, the same name the expected URL ends in.
        long id = AppInstallUtils.getDownloadId(activity, "wallpaper-2.1.apk");
        assertEquals("http://api.appserver.example/apk/wallpaper-2.1.apk",
                shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
    }

    @Test
    public void anEmptyUrlMeansNoUpdate() {
        StandIn.start();
        // The installed 2.5.5 is newer than the stand-in's release: its answer has url "".
        Handler handler = new Handler(Looper.getMainLooper());
        NewVersionTask task = new NewVersionTask();
        task.setHandler(handler);
        // run() is called on the test thread, so anything it sent to the handler is already queued
        // when hasMessages is checked.
        task.run();
        // An empty queue for what 1 means the task found no update to offer.
        assertFalse(handler.hasMessages(1));
    }
}
