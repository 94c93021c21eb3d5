/*
 * Resolves the on-disk layout for pattern-lock skins under the app's private files directory,
 * creating parts of it when missing. Within files/skins/pattern it names downloaded zips, their
 * temp_ counterparts and one unpacked directory per skin. Each getter builds on the one above it,
 * so asking for any pattern path also creates the skins and pattern directories when they are
 * missing.
 */
package com.evrovan.wallpaper.lock.skin;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public final class SkinFileUtils {

    private static final String TAG = SkinFileUtils.class.getSimpleName();

    public static File getAppFilesDir(Context context) {
        checkContext(context);
        return context.getFilesDir();
    }

    /** 获取模式手势锁皮肤zip缓存文件，不存在时创建，创建失败时删除 **/
    public static File getTempFile(Context context, String cacheFileName) {
        checkContext(context);
        File patternTempFile = null;
        if (!TextUtils.isEmpty(cacheFileName)) {
            patternTempFile = new File(getPatternDir(context), "temp_"
                    + cacheFileName
                    + ".zip");
            if (!patternTempFile.exists()) {
                try {
                    patternTempFile.createNewFile();
                } catch (IOException e) {
                    // Even when creation fails, the File object is still returned, so callers
                    // cannot tell from the return value whether the file exists.
                    patternTempFile.delete();
                    e.printStackTrace();
                }
            }
        }
        return patternTempFile;
    }

    /**
     * 流程是先创建一个属性文件夹,再判断属性文件夹是否存在,
     */
    public static File getAttrFile(Context context, String skinType, String dirName) {
        // Because create is true, the directory normally exists already. The check below retries
        // mkdirs once if the first attempt did not create it.
        File dirFile = getOrCreateDir(context,
                skinType,
                dirName, true);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // For example, dirName "100001" gives pattern/100001/attr_id_100001, created as an empty
        // file on first request.
        File attrFile = new File(dirFile, "attr_id_" + dirName);
        if (!attrFile.exists()) {
            try {
                attrFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return attrFile;
    }

    /** 获取解压后的皮肤文件夹，如果不存在且create为true则创建 **/
    public static File getOrCreateDir(Context context, String skinType, String dirName, boolean create) {
        checkContext(context);
        // dirName is used as one path segment exactly as given, for example "100001" gives
        // pattern/100001.
        File skinFile = new File(getPatternDir(context), dirName);
        if (create && !skinFile.exists()) {
            skinFile.mkdirs();
        }
        return skinFile;
    }

    /** 获取皮肤与列表文件夹 **/
    public static File getSkinsDir(Context context) {
        File skinsDir = null;
        File skinsDirParent = getAppFilesDir(context);
        // A null result from getFilesDir is the only way this returns null; the directory is
        // created on first use.
        if (skinsDirParent != null && !TextUtils.isEmpty("skins")) {
            skinsDir = new File(skinsDirParent.getAbsoluteFile(), "skins");
            if (!skinsDir.exists()) {
                skinsDir.mkdirs();
            }
        }
        return skinsDir;
    }

    /** 获取模式手势锁皮肤zip文件,只是返回文件对象 **/
    public static File getZipFile(Context context, String cacheFileName) {
        checkContext(context);
        File patternZipFile = null;
        // Unlike getTempFile, nothing is created here. For example, "abc" gives pattern/abc.zip,
        // and the temp_ prefix keeps it apart from its temp file.
        if (!TextUtils.isEmpty(cacheFileName)) {
            return patternZipFile = new File(getPatternDir(context), cacheFileName
                    + ".zip");
        }
        return patternZipFile;
    }

    /** 获取模式手势锁皮肤文件夹 **/
    public static File getPatternDir(Context context) {
        File patternDir = null;
        File skinDirParent = getSkinsDir(context);
        if (skinDirParent != null && !TextUtils.isEmpty("pattern")) {
            patternDir = new File(skinDirParent, "pattern");
            if (!patternDir.exists()) {
                patternDir.mkdirs();
            }
        }
        return patternDir;
    }


    /**
     * Public entry points that use the Context call this directly. getSkinsDir and getAttrFile
     * reach it through getAppFilesDir and getOrCreateDir.
     */
    private static void checkContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException(TAG + "validContext:Context is null.");
        }
    }
}
