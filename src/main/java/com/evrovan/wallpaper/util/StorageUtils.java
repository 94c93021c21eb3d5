/*
 * Finds the primary external storage and a possible removable card, and builds the image folders
 * offered on them. getImageFolderItems drives the flow. It takes roots from getStoragePaths, which
 * adds the primary path and then whatever getSdcardPath finds. getSdcardPath tries system volumes,
 * the mount table, environment variables and StorageInfo in turn, stopping at the first non-empty
 * path. For a card, the app's data path below the primary root, derived from the external cache
 * directory, is repeated under the card root. getPathSize is a separate helper that measures a
 * file or the direct entries of a directory.
 */
package com.evrovan.wallpaper.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.imagemanager.ImagePathItem;
import com.evrovan.wallpaper.imagemanager.ImageDirs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StorageUtils
{
    /**
     * Returns 0 for a missing path. For a directory, only its direct entries are summed, with no
     * recursion, so a subdirectory adds its own File.length() and not its contents. For example, a
     * folder holding files of 100 and 250 bytes gives 350.
     */
    public static long getPathSize(String pathName)
    {
        long size = 0L;
        File file = new File(pathName);
        if (file.exists())
        {
            if (!file.isDirectory())
            {
                size = file.length();
            }
            else
            {
                File[] files = file.listFiles();
                // listFiles gives null on an I/O error, which leaves the size at 0.
                if (files != null)
                    for (int i = -1 + files.length; i >= 0; i--)
                    {
                        File f = files[i];
                        size += f.length();
                    }
            }
        }
        return size;
    }

    /**
     * Returns the parent of the app's external cache directory, for example .../Android/data/pkg
     * for .../Android/data/pkg/cache, or null when no external cache is available.
     */
    public static File getExternalCacheRoot(Context context)
    {
        File root = context.getExternalCacheDir();
        if (root != null)
            root = root.getParentFile();
        return root;
    }

    /**
     * getStoragePaths and getImageFolderItems compare roots against this path to tell the primary
     * storage from a card.
     */
    public static String getExternalStoragePath()
    {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    // App data path relative to the storage root, three levels above the cache root.
    public static String getRelativeStoragePath(Context context)
    {
        String path = null;

        File cacheRoot = getExternalCacheRoot(context);
        File storageRoot = null;
        if (cacheRoot != null)
        {
            storageRoot = cacheRoot.getParentFile();
            storageRoot = storageRoot.getParentFile();
            storageRoot = storageRoot.getParentFile();
        }
        // For a cache root of /storage/emulated/0/Android/data/pkg, the third parent is
        // /storage/emulated/0, so the result is /Android/data/pkg. The result stays null when
        // there is no external cache.
        if (storageRoot != null)
            path = cacheRoot.getAbsolutePath().replace(storageRoot.getAbsolutePath(), "");
        return path;
    }

    public static List getImageFolderItems(Context context)
    {
        List items = new ArrayList();
        List paths = getStoragePaths(context);
        for (int i = 0; i < paths.size(); i++)
        {
            ImagePathItem item = new ImagePathItem();
            String path = (String)paths.get(i);
            item.rootPath = path;
            // Only the root equal to the image path saved in WallpaperConfig is marked. The empty
            // default matches no root, because getStoragePaths never adds an empty path.
            if (path.equals(WallpaperConfig.getInstance().getImagePath()))
                item.selected = true;
            else
                item.selected = false;

            // The primary root (type 0) takes its folder from ImageDirs. Any other root (type 1)
            // gets Example-Gallery under the app data path.
            if (path.equals(getExternalStoragePath()))
            {
                item.type = 0;
                item.label = context.getString(R.string.setting_iamge_path_mobile);
                item.dir = ImageDirs.getImageDir();
                if (item.dir != null)
                    item.path = item.dir.getAbsolutePath();
                item.wallpaperPath = (path + "/Example-Gallery");
                items.add(item);
            }
            else {
                item.type = 1;
                item.label = context.getString(R.string.setting_iamge_path_sdcard);
                String relativePath = getRelativeStoragePath(context);
                // A card root is left out when the relative app path cannot be derived. For
                // example, /storage/sdcard1 with /Android/data/pkg gives
                // /storage/sdcard1/Android/data/pkg/Example-Gallery.
                if (!TextUtils.isEmpty(relativePath))
                {
                    item.dir = new File(path + relativePath + "/Example-Gallery");
                    if (item.dir != null)
                        item.path = item.dir.getAbsolutePath();
                    item.wallpaperPath = (path + relativePath + "/Example-Gallery");
                    items.add(item);
                }
            }
        }
        return items;
    }

    public static List getStoragePaths(Context context)
    {
        // The primary path comes first when it is non-empty. The card path is not compared with it
        // here; only findSdcardFromVolumes excludes the primary path itself.
        List paths = new ArrayList();
        String storagePath = getExternalStoragePath();
        if (!TextUtils.isEmpty(storagePath))
        {
            paths.add(storagePath);
        }
        storagePath = getSdcardPath(context);
        // Results containing "*/" come from FAT entries of the mount table and are skipped.
        if ((!TextUtils.isEmpty(storagePath)) && (storagePath.toLowerCase(Locale.CHINA).contains("sdcard")) && (!storagePath.contains("*/")))
        {
            paths.add(storagePath);
        }
        return paths;
    }

    public static String getSdcardPath(Context context)
    {
        String sdcardPath = findSdcardFromVolumes(context);
        if (TextUtils.isEmpty(sdcardPath))
        {
            sdcardPath = findSdcardFromMounts(context);
            if (TextUtils.isEmpty(sdcardPath))
            {
                sdcardPath = findSdcardFromEnv(context);
                if (TextUtils.isEmpty(sdcardPath))
                {
                    sdcardPath = findSdcardFromStorageInfo(context);
                }
            }
        }
        return sdcardPath;
    }

    private static String findSdcardFromVolumes(Context context)
    {
        String sdcardPath = "";
        StorageManager storageManager = (StorageManager)context.getSystemService("storage");
        try
        {
            // getVolumePaths is reached through reflection. Any reflective failure is printed and
            // leaves the result empty.
            Method method = storageManager.getClass().getMethod("getVolumePaths", new Class[0]);
            String[] volumePaths = (String[])method.invoke(storageManager, new Object[0]);
            String storagePath = Environment.getExternalStorageDirectory().getPath();
            for (int i = 0; i < volumePaths.length; i++)
            {
                // The primary path and any path without "sdcard" are skipped. Because the loop
                // never stops early, the last match wins: volumes /storage/emulated/0 and
                // /storage/sdcard1, with primary /storage/emulated/0, give /storage/sdcard1.
                if ((volumePaths[i].equals(storagePath)) || (!volumePaths[i].toLowerCase(Locale.CHINA).contains("sdcard")))
                    continue;
                sdcardPath = volumePaths[i];
            }
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        return sdcardPath;
    }

    // Parses the output of "mount"; FAT mount points are marked with a leading '*', and a fuse
    // mount point replaces what was found before it, so the last one wins.
    private static String findSdcardFromMounts(Context context)
    {

        String realPath = "";
        Process process = null;
        try
        {
            process = Runtime.getRuntime().exec("mount");
            InputStream inputStream = process.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            while (true)
            {
                String line = bufferedReader.readLine();
                if (line == null)
                {
                    break;
                }
                // The mount point is taken as the second space-separated field of each line.
                if ((line.contains("secure")) || (line.contains("asec")))
                    continue;
                if (line.contains("fat"))
                {
                    String[] parts = line.split(" ");
                    if ((parts != null) && (parts.length > 1))
                    {
                        realPath = realPath.concat("*" + parts[1]);
                    }
                }
                else if (line.contains("fuse"))
                {
                    String[] parts = line.split(" ");
                    if ((parts != null) && (parts.length > 1))
                    {
                        realPath = parts[1];
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Ends the process, which also closes its output stream.
            if (process != null)
                process.destroy();
        }
        return realPath;
    }

    /**
     * SECONDARY_STORAGE takes precedence over EXTERNAL_STORAGE. The result is empty when neither
     * variable is set.
     */
    private static String findSdcardFromEnv(Context context)
    {
        Map env = System.getenv();
        String value;
        String secondaryPath = value = "";
        boolean hasSecondary = false;
        for (Iterator i = env.keySet().iterator(); i.hasNext(); )
        {
            String name = (String)i.next();
            String current = (String)env.get(name);
            if ("SECONDARY_STORAGE".equals(name))
            {
                hasSecondary = true;
                secondaryPath = current;
            }

            if (!"EXTERNAL_STORAGE".equals(name))
                continue;
            value = current;
        }

        // A SECONDARY_STORAGE set to an empty string still wins, which gives an empty result even
        // when EXTERNAL_STORAGE has a value.
        if (hasSecondary)
            value = secondaryPath;
        return value;
    }

    /**
     * Prefers the external volume.
     */
    private static String findSdcardFromStorageInfo(Context context)
    {

        StorageInfo info = StorageInfo.getInstance();
        StorageVolumeInfo inner = info.getInnerVolume();
        StorageVolumeInfo exter = info.getExternalVolume();
        String path = "";
        if (exter != null)
        {
            // load, init and readState run on the external volume in that order before its path is
            // read. With no external volume, the inner volume's path is returned instead.
            exter.load();
            exter.init();
            exter.getPath();
            exter.readState();
            path = exter.getPath();
        }
        else
            path = inner.getPath();

        return path;
    }
}
