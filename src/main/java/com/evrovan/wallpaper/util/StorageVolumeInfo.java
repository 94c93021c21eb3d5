/*
 * Both stored values are snapshots: they change only when load() or init() runs again.
 */
package com.evrovan.wallpaper.util;

import android.os.storage.StorageVolume;

import java.io.File;

/**
 * One storage volume; load() reads its folder and init() its mount state, which readState() gives.
 */
public class StorageVolumeInfo {
    private final StorageVolume volume;
    private String path;
    private String state;

    StorageVolumeInfo(StorageVolume volume) {
        this.volume = volume;
    }

    public void load() {
        File dir = volume.getDirectory();
        // getDirectory gives null while the volume is not mounted, so path stays null and getPath
        // tries again on its next call.
        path = dir == null ? null : dir.getAbsolutePath();
    }

    public void init() {
        state = volume.getState();
    }

    /**
     * Null until init() has run; unlike getPath, this never reads the volume on its own.
     */
    public String readState() {
        return state;
    }

    /**
     * The volume's folder; null while unmounted. Reads it when load() did not yet.
     */
    public String getPath() {
        if (path == null) {
            load();
        }
        return path;
    }
}
