/*
 * Maps Environment's external storage state string to a State, and checks free space only once
 * storage is known to be mounted.
 */
package com.evrovan.wallpaper.imagemanager;

import android.os.Environment;

/**
 * State of the external storage that holds the local wallpapers.
 */
public class SdCardManager {

    public enum State {
        SD_CARD_OK,
        SD_CARD_UNMOUNTED,
        SD_CARD_REMOVED,
        SD_CARD_SHARED,
        /** Mounted, but with less room than one more wallpaper needs. */
        SD_CARD_NO_SPACE
    }

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes; usable space below this gives SD_CARD_NO_SPACE.
     */
    private static final long MIN_FREE_BYTES = 2 * 1024 * 1024;

    public static State getState() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_SHARED.equals(state)) {
            return State.SD_CARD_SHARED;
        }
        if (Environment.MEDIA_REMOVED.equals(state) || Environment.MEDIA_BAD_REMOVAL.equals(state)) {
            return State.SD_CARD_REMOVED;
        }
        // Any state not matched above, including read-only mounted, counts as unmounted, so only
        // fully mounted storage reaches the space check.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return State.SD_CARD_UNMOUNTED;
        }
        if (Environment.getExternalStorageDirectory().getUsableSpace() < MIN_FREE_BYTES) {
            return State.SD_CARD_NO_SPACE;
        }
        return State.SD_CARD_OK;
    }
}
