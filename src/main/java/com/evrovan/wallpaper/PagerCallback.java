/*
 * A single-method callback through which one page reports its image mode.
 */
package com.evrovan.wallpaper;

/**
 * Told by a page when its image goes small (detail mode) or big again, so the other pages follow.
 */
interface PagerCallback {
    void applyState(boolean mode);
}
