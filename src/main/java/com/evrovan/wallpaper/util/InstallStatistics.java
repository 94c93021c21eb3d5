/*
 * Sends one event through StatisticsManager with id 0, the fixed channel code and the versionName.
 * Every call sends the event again.
 */
package com.evrovan.wallpaper.util;

import android.content.Context;

/**
 * Reports the first install of the app.
 */
public class InstallStatistics {
    /**
     * Event id of the install report.
     */
    private static final int EVENT_INSTALL = 0;

    /**
     * Records the install with the channel and app version.
     */
    public static void report(Context context) {
        StatisticsManager.getInstance().onEvent(EVENT_INSTALL,
                UiUtils.getChannelCode(context), VersionUtil.getAppVersion());
    }
}
