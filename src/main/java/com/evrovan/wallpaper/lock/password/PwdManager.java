/*
 * Reads and writes the lock-screen unlock mode and password. Reads go through the settings content
 * provider via LockUtils.queryColumnFromUri, and writes go to WallpaperConfig. The mode is stored
 * as the decimal string of a PwdType ordinal, so reads and writes both depend on the enum's order.
 */
package com.evrovan.wallpaper.lock.password;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.WallpaperConfig;

public class PwdManager {

    private static final String TAG = PwdManager.class.getSimpleName();

    public static PwdType getCurrentPwdType(Context context) {
        checkContext(context);
        String curPwdType = LockUtils.queryColumnFromUri(context,
                "content://com.evrovan.wallpaper.lock.providers/setting/lock_type");
        // A null or non-numeric value makes Integer.valueOf throw; that is logged and falls
        // through to SLID. Any number outside the three ordinals also falls through. For example,
        // "1" gives PATTERN and "7" gives SLID.
        try {
            // 默认返回SLID
            int ordinal = Integer.valueOf(curPwdType);
            if (ordinal == PwdType.SLID.ordinal()) {
                return PwdType.SLID;
            } else if (ordinal == PwdType.PATTERN.ordinal()) {
                return PwdType.PATTERN;
            } else if (ordinal == PwdType.PIN.ordinal()) {
                return PwdType.PIN;
            }
        } catch (Exception e) {
            SilentLog.logDebug(TAG, "getCurrentPwdType error:" + e.getMessage());
        }
        return PwdType.SLID;
    }

    public static void setPwdType(PwdType pwdType) {
        // SLID is declared first, so a null type is stored as "0". Each case writes its own
        // ordinal, for example PIN gives "2".
        int typeValue = PwdType.SLID.ordinal();
        if (pwdType != null) {
            switch (pwdType) {
                case SLID:
                    typeValue = PwdType.SLID.ordinal();
                    break;
                case PATTERN:
                    typeValue = PwdType.PATTERN.ordinal();
                    break;
                case PIN:
                    typeValue = PwdType.PIN.ordinal();
                    break;
            }
        }
        WallpaperConfig.getInstance()
                .setLockType(String.valueOf(typeValue));
    }

    public static void setPassword(String psd) {
        // When LockUtils.digestHex returns a non-empty string, WallpaperConfig keeps that digest
        // rather than the input.
        String encryptData = LockUtils.digestHex(psd);
        if (!TextUtils.isEmpty(encryptData)) {
            WallpaperConfig.getInstance().setLockPwd(encryptData);
        } else {
            WallpaperConfig.getInstance().setLockPwd(psd);
        }
    }

    /**
     * Writes the password before the type, as two separate WallpaperConfig calls.
     */
    public static void savePwdAndType(String psd, PwdType pwdType) {
        setPassword(psd);
        setPwdType(pwdType);
    }

    /**
     * Returns the provider column exactly as stored; no decoding or comparison happens here.
     */
    public static String getPassword(Context context) {
        checkContext(context);
        return LockUtils.queryColumnFromUri(context,
                "content://com.evrovan.wallpaper.lock.providers/setting/lock_password");
    }

    /**
     * Fails fast with IllegalArgumentException, so a null Context never reaches the provider
     * query.
     */
    private static void checkContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException(TAG
                    + "verfyContext:Context is null.");
        }
    }
}
