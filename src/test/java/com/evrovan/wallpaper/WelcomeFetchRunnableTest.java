/*
 * Runs WelcomeFetchRunnable synchronously against the StandIn server twice with the same
 * LaunchActivity. The first run fixes the server's day inside its campaign window, so
 * createMainIntent targets PushWebViewActivity with the campaign URL. The second run has no fixed
 * day, so the flag is cleared and the main intent targets MainActivity.
 */
package com.evrovan.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evrovan.wallpaper.push.PushMessage;
import com.evrovan.wallpaper.util.WallpaperConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeFetchRunnableTest {

    @Test
    public void aRunningCampaignOpensItsPageInsteadOfTheMainScreen() {
        StandIn.start();
        // Built but not created: only the object, its activityInfo and createMainIntent are
        // needed, not its screens.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).get();
        // The lock guide has been shown on an earlier start.
        WallpaperConfig.getInstance().setShowLockStartGuide(false);
        // The stand-in's campaign runs 2015-02-18 to 2015-02-25 (site.properties).
        System.setProperty("standin.today", "2015-02-20");
        try {
            new WelcomeFetchRunnable(activity).run();
        } finally {
            // Cleared in finally, so a failure cannot leave the fixed day in place for later tests
            // in the JVM.
            System.clearProperty("standin.today");
        }
        // The runnable records the campaign state in activityInfo, and its enabled flag decides
        // what createMainIntent targets.
        assertTrue(activity.activityInfo.enabled);
        Intent intent = activity.createMainIntent();
        assertEquals(PushWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The campaign page travels as a PushMessage parcelable under the extra named message.
        assertEquals("http://welcome.example/activity/index.html", ((PushMessage) intent.getParcelableExtra("message")).getUrl());

        // Without the property the server uses the real day, which falls outside the window, so
        // this run clears the flag.
        new WelcomeFetchRunnable(activity).run();
        assertFalse(activity.activityInfo.enabled);
        assertEquals(MainActivity.class.getName(), activity.createMainIntent().getComponent().getClassName());
    }
}
