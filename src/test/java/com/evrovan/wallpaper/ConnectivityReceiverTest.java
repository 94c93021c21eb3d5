/*
 * Drives MainActivity's reaction to connectivity broadcasts by faking the Wi-Fi state and the top
 * task, then counts the toasts shown through ShadowToast.
 */
package com.evrovan.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sdgg.gsdgasdgergrg.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {
    private MainActivity activity;

    /** A network of the type, named as Android names it ("WIFI", "MOBILE"). */
    private static NetworkInfo network(int type, String name, boolean connected) {
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        // DetailedState is looked up by the State's name, which works for CONNECTED and
        // DISCONNECTED because both enums have these names.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state);
        // newInstance takes no name, so the type name is written straight into NetworkInfo's
        // mTypeName field.
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    /**
     * Sets the Wi-Fi NetworkInfo and makes the active network either Wi-Fi or a connected mobile
     * one. It then puts a task of topPackage on top, broadcasts CONNECTIVITY_ACTION and idles the
     * main looper, so the receiver has run before this returns.
     */
    private void connect(boolean wifi, String topPackage) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = network(ConnectivityManager.TYPE_WIFI, "WIFI", wifi);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo);
        shadowOf(manager).setActiveNetworkInfo(wifi ? wifiInfo : network(ConnectivityManager.TYPE_MOBILE, "MOBILE", true));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(topPackage, "Top");
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void losingWifiWhileInFrontShowsTheToastOncePerLoss() {
        StandIn.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String app = activity.getPackageName();

        connect(true, app);
        // The baseline is taken after Wi-Fi is up, so toasts shown during startup do not count.
        int shown = ShadowToast.shownToastCount();
        connect(false, app);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.no_wifi_toast), ShadowToast.getTextOfLatestToast());
        // A second loss with no Wi-Fi in between adds no toast.
        connect(false, app);
        assertEquals(shown + 1, ShadowToast.shownToastCount());

        // Behind another app the loss passes without a toast.
        connect(true, app);
        // Wi-Fi came back first, so this is a new loss, but it happens while another package's
        // task is on top.
        connect(false, "com.example.other");
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }
}
