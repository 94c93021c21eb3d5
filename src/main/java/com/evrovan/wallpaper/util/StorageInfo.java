/*
 * getInstance builds a new object on each call, which asks the system storage service afresh, so
 * nothing is shared between calls. Each volume comes back wrapped in a StorageVolumeInfo, whose
 * path and state are read later.
 */
package com.evrovan.wallpaper.util;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.evrovan.wallpaper.WallpaperApplication;

/**
 * The device's storage volumes, as the storage service lists them.
 */
public class StorageInfo {
    private final StorageManager manager;

    private StorageInfo() {
        manager = (StorageManager) WallpaperApplication.getAppContext().getSystemService(Context.STORAGE_SERVICE);
    }

    public static StorageInfo getInstance() {
        return new StorageInfo();
    }

    /** The primary (built-in) volume. */
    public StorageVolumeInfo getInnerVolume() {
        return new StorageVolumeInfo(manager.getPrimaryStorageVolume());
    }

    /** The first removable volume; null when there is none. */
    public StorageVolumeInfo getExternalVolume() {
        // The system's list order decides which removable volume counts as first; a second
        // removable volume is never returned.
        for (StorageVolume volume : manager.getStorageVolumes()) {
            if (volume.isRemovable()) {
                return new StorageVolumeInfo(volume);
            }
        }
        return null;
    }
}
