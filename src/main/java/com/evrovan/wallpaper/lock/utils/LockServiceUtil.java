/*
 * Records lock-screen usage events with StatisticsManager: each method sends one event name under
 * id 138, except reportNotificationOff, which uses 139. Most methods first call
 * LockUtils.isLineMatched, which reads system properties by starting getprop processes, and then
 * make the same record call in either branch. reportLockEffect and reportAuto record directly.
 */
package com.evrovan.wallpaper.lock.utils;

import com.evrovan.wallpaper.util.StatisticsManager;
import com.evrovan.wallpaper.util.WallpaperConfig;

public class LockServiceUtil {
    /**
     * Uses the same notificationoff name as reportNotificationState, but under id 139 instead of
     * 138.
     */
    public static void reportNotificationOff(){
        if(LockUtils.isLineMatched()){
            StatisticsManager.getInstance().record(139, "notificationoff", "");
        }else{
            StatisticsManager.getInstance().record(139, "notificationoff", "");
        }
    }
    public static void reportLockScreenOn(){
        if(LockUtils.isLineMatched()){
            StatisticsManager.getInstance().record(138, "lockscreenon", "");
        }else{
            StatisticsManager.getInstance().record(138, "lockscreenon", "");
        }
    }
    public static void reportLockScreenOff(){
        if(LockUtils.isLineMatched()){
            StatisticsManager.getInstance().record(138, "lockscreenoff", "");
        }else{
            StatisticsManager.getInstance().record(138, "lockscreenoff", "");
        }
    }
    public static void reportSysLockOff(){
        if(LockUtils.isLineMatched()){
            StatisticsManager.getInstance().record(138, "syslockoff", "");
        }else{
            StatisticsManager.getInstance().record(138, "syslockoff", "");
        }
    }
    public static void reportLockEffect(){
        StatisticsManager.getInstance().record(138, "lockeffect", "");
    }
    public static void reportAuto(){
        StatisticsManager.getInstance().record(138, "auto", "");
    }
    public static void reportMode(){
        if(LockUtils.isLineMatched()){
            StatisticsManager.getInstance().record(138, "mode", "");
        }else{
            StatisticsManager.getInstance().record(138, "mode", "");
        }
    }
    public static void reportMoreSkins(){
        if(LockUtils.isLineMatched()){
            StatisticsManager.getInstance().record(138, "moreskins", "");
        }else{
            StatisticsManager.getInstance().record(138, "moreskins", "");
        }
    }

    /**
     * Reports the current setting rather than a change: notificationon when getLockStayStatusBar
     * is true, otherwise notificationoff, both under id 138.
     */
    public static void reportNotificationState() {
        if (LockUtils.isLineMatched()) {
            if (WallpaperConfig.getInstance().getLockStayStatusBar()) {
                StatisticsManager.getInstance().record(138, "notificationon", "");
            } else {
                StatisticsManager.getInstance().record(138, "notificationoff", "");
            }
        } else {
            if (WallpaperConfig.getInstance().getLockStayStatusBar()) {
                StatisticsManager.getInstance().record(138, "notificationon", "");
            } else {
                StatisticsManager.getInstance().record(138, "notificationoff", "");
            }
        }
    }

}
