/*
 * Keeps the app's settings in the "wpconfig" SharedPreferences file, reached through one lazily
 * created instance. Getters read a single key with a fixed fallback. Setters put a single key on a
 * shared editor and call commit at once, so the change is written synchronously before they
 * return. Several methods both read and write: counters that limit how often guides and tips
 * appear, the first-launch flag, the recommend-page countdown, the cached first channel id and the
 * comma-joined default skin filter. StorageUtils reads the saved image path from here to mark the
 * selected folder.
 */
package com.evrovan.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.evrovan.wallpaper.WallpaperApplication;
import com.evrovan.wallpaper.lock.skin.SkinLoader;

public class WallpaperConfig
{
    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it in the unsynchronized first check.
     */
    private static volatile WallpaperConfig instance = null;
    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * The lock is taken only while no instance exists, and the check is repeated inside it so that
     * two racing callers build just one object. The object is built from
     * WallpaperApplication.getContext(), so that context must be usable before the first call.
     */
    public static WallpaperConfig getInstance()
    {
        if (instance == null)
        {
            synchronized (WallpaperConfig.class)
            {
                if (instance == null)
                {
                    instance = new WallpaperConfig(WallpaperApplication.getContext());
                }
            }
        }
        return instance;
    }

    private WallpaperConfig(Context context)
    {
        this.context = context;

        // From Honeycomb on, MODE_MULTI_PROCESS asks the system to reload the file when another
        // process has changed it. Older releases open it with MODE_APPEND.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            this.preferences = context.getSharedPreferences("wpconfig", Context.MODE_MULTI_PROCESS);
        else
            this.preferences = context.getSharedPreferences("wpconfig", Context.MODE_APPEND);

        // One editor is kept for the object's whole life and shared by every setter. Whatever is
        // put on it is written by whichever method commits next.
        this.editor = this.preferences.edit();
    }

    public boolean getDeledLabelLog()
    {
        return this.preferences.getBoolean("deled_label_log", false);
    }

    public boolean getDeledLabelLogForLock()
    {
        return this.preferences.getBoolean("deled_label_log_for_lock", false);
    }

    public String getLastShortcutOrShakeWp()
    {
        return this.preferences.getString("last_shortcut_or_shake_wp", "");
    }

    public boolean getPreSetWp()
    {
        return this.preferences.getBoolean("pre_set_wp", false);
    }

    public String getPreSetWpWid()
    {
        return this.preferences.getString("pre_set_wp_wid", "");
    }

    public boolean getPreSetLockWp()
    {
        return this.preferences.getBoolean("pre_set_lock_wp", false);
    }

    public String getPreSetWpLockWid()
    {
        return this.preferences.getString("pre_set_wp_lock_wid", "");
    }

    public String getLastLockWp()
    {
        return this.preferences.getString("last_lock_wp", "");
    }

    public String getImagePath()
    {
        return this.preferences.getString("image_path", "");
    }

    public boolean getShowImportSuccessdDialog()
    {
        return this.preferences.getBoolean("show_import_successd_dialog", true);
    }

    public boolean getShowToastWhenEnterCamera()
    {
        return this.preferences.getBoolean("show_toast_when_enter_camera", true);
    }

    public boolean getLockState()
    {
        return this.preferences.getBoolean("lock_state", false);
    }

    public boolean getLockUserClose()
    {
        return this.preferences.getBoolean("lock_user_close", false);
    }

    public boolean getLockStayStatusBar()
    {
        return this.preferences.getBoolean("lock_stay_status_bar", true);
    }

    public int getSetRecordMiui()
    {
        return this.preferences.getInt("set_record_miui", 0);
    }

    public boolean getShowLockStartGuide()
    {
        return this.preferences.getBoolean("show_lock_start_guide", true);
    }

    public boolean getLockSettingProcess()
    {
        return this.preferences.getBoolean("lock_setting_process", false);
    }

    public boolean getLockStayNotiUserOperation()
    {
        return this.preferences.getBoolean("lock_stay_noti_user_operation", false);
    }

    public String getLockPwd()
    {
        return this.preferences.getString("lock_pwd", "");
    }

    public String getLockType()
    {
        return this.preferences.getString("lock_type", "");
    }

    /**
     * When unset, the fallback is the first entry of SkinLoader.DEFAULT_SKIN_IDS, turned into a
     * string.
     */
    public String getLockCurrentSkinPattern()
    {
        return this.preferences.getString("lock_current_skin_pattern", String.valueOf(SkinLoader.DEFAULT_SKIN_IDS[0]));
    }

    public String getLockCurrentSkinPin()
    {
        return this.preferences.getString("lock_current_skin_pin", "");
    }

    public long getPatternSkinUpdateTime()
    {
        return this.preferences.getLong("pattern_skin_update_time", 0L);
    }

    public long getLabelLastModifiedTime()
    {
        return this.preferences.getLong("label_last_modified_time", 0L);
    }

    /**
     * Splits the list built by appendDefaultSkinFilter: "3,7" gives {"3","7"}. An unset value
     * gives a one-element array that holds an empty string, not an empty array.
     */
    public String[] getDefaultSkinFilter()
    {
        String ids = this.preferences.getString("default_skin_filter", "");
        return ids.split(",");
    }

    public int getInputMethodGuideCount()
    {
        return this.preferences.getInt("input_method_guide_count", 0);
    }

    /**
     * Reads the stored count and writes count + 1. With nothing stored, the first call saves 1.
     */
    public void increaseInputMethodGuideCount()
    {
        int count = this.preferences.getInt("input_method_guide_count", 0);
        this.editor.putInt("input_method_guide_count", count + 1);
        this.editor.commit();
    }

    public void setShakeAccuracy(float accuracy)
    {
        this.editor.putFloat("shake_accuracy", accuracy);
        this.editor.commit();
    }

    public void setWelImgIndex(int welImgIndex)
    {
        this.editor.putInt("wel_img_index", welImgIndex);
        this.editor.commit();
    }

    public void setWelImgData(long welImgData)
    {
        this.editor.putLong("wel_img_data", welImgData);
        this.editor.commit();
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException. setPushSwicth and
     * setBindPushService behave the same way.
     */
    public void setRebackState(Boolean rebackState)
    {
        this.editor.putBoolean("reback_state", rebackState.booleanValue());
        this.editor.commit();
    }

    public void setSinaAccessToken(String token)
    {
        this.editor.putString("sina_access_token", token);
        this.editor.commit();
    }

    public void setShake(boolean shake)
    {
        this.editor.putBoolean("shake", shake);
        this.editor.commit();
    }

    /**
     * True for stored counts 0, 1 and 2. The tips therefore stop after increaseDelSkinTipsCount
     * has run three times.
     */
    public boolean shouldShowDelSkinTips()
    {
        int count = this.preferences.getInt("del_skin_tips_count", 0);
        return count < 3;
    }

    public void increaseDelSkinTipsCount()
    {
        int count = this.preferences.getInt("del_skin_tips_count", 0);
        this.editor.putInt("del_skin_tips_count", count + 1);
        this.editor.commit();
    }

    public long getSuggestLauncherTime()
    {
        return this.preferences.getLong("suggest_launcher_time", 0L);
    }

    public int getSuggestLauncherNum()
    {
        return this.preferences.getInt("suggest_launcher_num", 0);
    }

    /**
     * Unlike most string getters here, this returns null rather than an empty string when no token
     * has been stored.
     */
    public String getSinaAccessToken()
    {
        return this.preferences.getString("sina_access_token", null);
    }

    public void setWelOffset(float welOffset)
    {
        this.editor.putFloat("wel_offset", welOffset);
        this.editor.commit();
    }

    public void setFeedBackNotiCount(int feedbackTime)
    {
        this.editor.putInt("feed_back_noti_count", feedbackTime);
        this.editor.commit();
    }

    public void setWpSourceTime(long time)
    {
        this.editor.putLong("wp_source_time", time);
        this.editor.commit();
    }

    public void setPushSwicth(Boolean on)
    {
        this.editor.putBoolean("push_swicth", on.booleanValue());
        this.editor.commit();
    }

    public void setSinaExpiresIn(String expiresIn)
    {
        this.editor.putString("sina_expires_in", expiresIn);
        this.editor.commit();
    }

    public void setIsOpenActivity(boolean isOpenActivity)
    {
        this.editor.putBoolean("is_open_activity", isOpenActivity);
        this.editor.commit();
    }

    /**
     * Falls back to the string "0" rather than an empty string.
     */
    public String getSinaExpiresIn()
    {
        return this.preferences.getString("sina_expires_in", "0");
    }

    public void setFlyWpNotiCount(int flyWpNotiCount)
    {
        this.editor.putInt("fly_wp_noti_count", flyWpNotiCount);
        this.editor.commit();
    }

    public void setPatternSkinUpdateTime(long time)
    {
        this.editor.putLong("pattern_skin_update_time", time);
        this.editor.commit();
    }

    public void setBindPushService(Boolean bindPushService)
    {
        this.editor.putBoolean("bind_push_service", bindPushService.booleanValue());
        this.editor.commit();
    }

    public void setSinaNick(String sinaNick)
    {
        this.editor.putString("sina_nick", sinaNick);
        this.editor.commit();
    }

    public void setInstallCount(boolean isInstall)
    {
        this.editor.putBoolean("install_count", isInstall);
        this.editor.commit();
    }

    public String getSinaNick()
    {
        return this.preferences.getString("sina_nick", "");
    }

    public void setSetRecordMiui(int still)
    {
        this.editor.putInt("set_record_miui", still);
        this.editor.commit();
    }

    public void setLabelLastModifiedTime(long labelLastModifiedTime)
    {
        this.editor.putLong("label_last_modified_time", labelLastModifiedTime);
        this.editor.commit();
    }

    public void setUrlActivity(String url)
    {
        this.editor.putString("url_activity", url);
        this.editor.commit();
    }

    public void setUpgradeIsPingbacked(boolean upgradeIsPingbacked)
    {
        this.editor.putBoolean("upgrade_is_pingbacked", upgradeIsPingbacked);
        this.editor.commit();
    }

    public void setSuggestLauncherNum(int rollNum)
    {
        this.editor.putInt("suggest_launcher_num", rollNum);
        this.editor.commit();
    }

    public void setSuggestLauncherTime(long currentTimeMillis)
    {
        this.editor.putLong("suggest_launcher_time", currentTimeMillis);
        this.editor.commit();
    }

    public void setDefaultCateId12(String defaultCateId12)
    {
        this.editor.putString("default_cate_id_1_2", defaultCateId12);
        this.editor.commit();
    }

    public void setChangeOnlineWpOnlyWifi(boolean changeOnlineWpOnlyWifi)
    {
        this.editor.putBoolean("change_online_wp_only_wifi", changeOnlineWpOnlyWifi);
        this.editor.commit();
    }

    public boolean getShake()
    {
        return this.preferences.getBoolean("shake", false);
    }

    /**
     * Falls back to 7.5 until setShakeAccuracy has stored a value.
     */
    public float getShakeAccuracy()
    {
        return this.preferences.getFloat("shake_accuracy", 7.5F);
    }

    public void setDeledLabelLog(boolean isDeledLabelLog)
    {
        this.editor.putBoolean("deled_label_log", isDeledLabelLog);
        this.editor.commit();
    }

    public boolean containsKey(String key)
    {
        return this.preferences.contains(key);
    }

    public int getWelImgIndex()
    {
        // Returns -1 until setWelImgIndex has stored a value.
        return this.preferences.getInt("wel_img_index", -1);
    }

    /**
     * Removes any key by name through the shared editor and commits at once; an absent key leaves
     * the stored values unchanged.
     */
    public void removePreference(String preference)
    {
        this.editor.remove(preference);
        this.editor.commit();
    }

    public void setDeledLabelLogForLock(boolean isDeledLabelLogForLock)
    {
        this.editor.putBoolean("deled_label_log_for_lock", isDeledLabelLogForLock);
        this.editor.commit();
    }

    public long getWelImgData()
    {
        return this.preferences.getLong("wel_img_data", 0L);
    }

    public void setVersion(String version)
    {
        this.editor.putString("version", version);
        this.editor.commit();
    }

    public void setPreSetWp(boolean isPreSetWp)
    {
        this.editor.putBoolean("pre_set_wp", isPreSetWp);
        this.editor.commit();
    }

    public float getWelOffset()
    {
        return this.preferences.getFloat("wel_offset", 0.5F);
    }

    public void setClientId(String clientId)
    {
        this.editor.putString("client_id", clientId);
        this.editor.commit();
    }

    public void setPreSetLockWp(boolean isPreSetLockWp)
    {
        this.editor.putBoolean("pre_set_lock_wp", isPreSetLockWp);
        this.editor.commit();
    }

    public void setFeedBackContet(String content)
    {
        this.editor.putString("feed_back_contet", content);
        this.editor.commit();
    }

    public void setShowImportSuccessdDialog(boolean isShowImportSuccessdDialog)
    {
        this.editor.putBoolean("show_import_successd_dialog", isShowImportSuccessdDialog);
        this.editor.commit();
    }

    /**
     * The key is set to false before returning, so the first call on a file without it returns
     * true and every later call returns false.
     */
    public boolean consumeFirstLaunch()
    {
        boolean isFirstLaunch = this.preferences.getBoolean("first_launch", true);
        this.editor.putBoolean("first_launch", false);
        this.editor.commit();
        return isFirstLaunch;
    }

    /**
     * An empty stored value triggers UiUtils.getChannelId, and the result is saved. Once a
     * non-empty value is stored, it is returned without asking again, so a later channel change is
     * not picked up. An empty lookup result is retried on the next call.
     */
    public String getFirstChannelId()
    {
        String channelId = this.preferences.getString("first_channel_id", "");
        if (channelId.equals(""))
        {
            channelId = UiUtils.getChannelId(this.context);
            this.editor.putString("first_channel_id", channelId);
            this.editor.commit();
        }
        return channelId;
    }

    public void setLastShortcutOrShakeWp(String lastShortcutOrShakeWp)
    {
        this.editor.putString("last_shortcut_or_shake_wp", lastShortcutOrShakeWp);
        this.editor.commit();
    }

    public void setShowToastWhenEnterCamera(boolean showToastWhenEnterCamera)
    {
        this.editor.putBoolean("show_toast_when_enter_camera", showToastWhenEnterCamera);
        this.editor.commit();
    }

    public void setPreSetWpWid(String preSetWpWid)
    {
        this.editor.putString("pre_set_wp_wid", preSetWpWid);
        this.editor.commit();
    }

    public void setLockState(boolean lockState)
    {
        this.editor.putBoolean("lock_state", lockState);
        this.editor.commit();
    }

    /**
     * Allows counts 0, 1 and 2, the same three-time limit as shouldShowDelSkinTips written as <=
     * 2; each incrementGuideCount call uses one.
     */
    public boolean shouldShowGuide()
    {
        int count = this.preferences.getInt("guide_count", 0);
        return count <= 2;
    }

    public void incrementGuideCount()
    {
        int count = this.preferences.getInt("guide_count", 0);
        this.editor.putInt("guide_count", count + 1);
        this.editor.commit();
    }

    public void setPreSetWpLockWid(String preSetWpLockWid)
    {
        this.editor.putString("pre_set_wp_lock_wid", preSetWpLockWid);
        this.editor.commit();
    }

    public void setLockStayStatusBar(boolean lockStayStatusBar)
    {
        this.editor.putBoolean("lock_stay_status_bar", lockStayStatusBar);
        this.editor.commit();
    }

    public void setLastLockWp(String lastLockWp)
    {
        this.editor.putString("last_lock_wp", lastLockWp);
        this.editor.commit();
    }

    public void setLockUserClose(boolean lockUserClose)
    {
        this.editor.putBoolean("lock_user_close", lockUserClose);
        this.editor.commit();
    }

    public boolean getInstallCount()
    {
        return this.preferences.getBoolean("install_count", false);
    }

    public String getDefaultCateId12()
    {
        // Falls back to "100" when no category id has been stored.
        return this.preferences.getString("default_cate_id_1_2", "100");
    }

    public void setImagePath(String imagePath)
    {
        this.editor.putString("image_path", imagePath);
        this.editor.commit();
    }

    public void setShowLockStartGuide(boolean isShowLockStartGuide)
    {
        this.editor.putBoolean("show_lock_start_guide", isShowLockStartGuide);
        this.editor.commit();
    }

    public void setLockPwd(String lockPwd)
    {
        this.editor.putString("lock_pwd", lockPwd);
        this.editor.commit();
    }

    public void setLockSettingProcess(boolean lockSettingProcess)
    {
        this.editor.putBoolean("lock_setting_process", lockSettingProcess);
        this.editor.commit();
    }

    public boolean getUpgradeIsPingbacked()
    {
        // Unlike most boolean flags here, this falls back to true when never set.
        return this.preferences.getBoolean("upgrade_is_pingbacked", true);
    }

    public String getVersion()
    {
        // The fallback VersionUtil.getAppVersion() is evaluated on every call, even when a version
        // is stored, and an unset key reports the running app's version.
        return this.preferences.getString("version", VersionUtil.getAppVersion());
    }

    public void setLockType(String type)
    {
        this.editor.putString("lock_type", type);
        this.editor.commit();
    }

    public void setLockStayNotiUserOperation(boolean lockStayNotiUserOperation)
    {
        this.editor.putBoolean("lock_stay_noti_user_operation", lockStayNotiUserOperation);
        this.editor.commit();
    }

    /**
     * Starts from 3 and returns the value read before any decrement. Calls with consume set to
     * true return 3, 2, 1, 0, -1 and so on, since no lower bound is enforced. With consume false,
     * the count is only read.
     */
    public int consumeEnterAppRecommendPageCount(boolean consume)
    {
        int count = this.preferences.getInt("enter_app_recommend_page_count", 3);
        if (consume)
        {
            this.editor.putInt("enter_app_recommend_page_count", count -1);
            this.editor.commit();
        }
        return count;
    }

    public String getClientId()
    {
        return this.preferences.getString("client_id", "");
    }

    public void setLockCurrentSkinPattern(String lockCurrentSkinPattern)
    {
        this.editor.putString("lock_current_skin_pattern", lockCurrentSkinPattern);
        this.editor.commit();
    }

    /**
     * Never returns null, because the primitive read falls back to false before it is boxed.
     */
    public Boolean getRebackState()
    {
        return Boolean.valueOf(this.preferences.getBoolean("reback_state", false));
    }

    /**
     * A separator is added only when something is already stored. Appending "5" and then "7" to an
     * unset value stores "5" and then "5,7". Repeated values are not filtered out.
     */
    public void appendDefaultSkinFilter(String str)
    {
        String filter = this.preferences.getString("default_skin_filter", "");
        if (!TextUtils.isEmpty(filter))
            filter = filter + "," + str;
        else
            filter = str;

        this.editor.putString("default_skin_filter", filter);
        this.editor.commit();
    }

    public Boolean getPushSwicth()
    {
        return Boolean.valueOf(this.preferences.getBoolean("push_swicth", true));
    }

    public Boolean getBindPushService()
    {
        return Boolean.valueOf(this.preferences.getBoolean("bind_push_service", false));
    }

    public int getFeedBackNotiCount()
    {
        return this.preferences.getInt("feed_back_noti_count", 0);
    }

    public int getFlyWpNotiCount()
    {
        return this.preferences.getInt("fly_wp_noti_count", 0);
    }

    public String getFeedBackContet()
    {
        return this.preferences.getString("feed_back_contet", "");
    }

    public long getWpSourceTime()
    {
        return this.preferences.getLong("wp_source_time", 0L);
    }

    /**
     * Falls back to true when never set, unlike most boolean keys here.
     */
    public boolean getChangeOnlineWpOnlyWifi()
    {
        return this.preferences.getBoolean("change_online_wp_only_wifi", true);
    }
}
