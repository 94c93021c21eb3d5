package com.evrovan.wallpaper;

import com.sdgg.gsdgasdgergrg.R;

/**
 * Runnable used to finish preview page.
 */
class FinishPreviewRunnable implements Runnable {
    /**
     * Reference of the preview activity.
     */
    final WallpaperPreviewActivity activity;

    /**
     * Creates a runnable to finish preview page.
     *
     * @param activity reference of the activity.
     */
    FinishPreviewRunnable(WallpaperPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The result must be set before finish() for the caller to receive it.
        activity.setResult(1);
        activity.finish();
        // Called right after finish() so the stay and exit animations replace the default
        // transition.
        activity.overridePendingTransition(R.anim.preview_image_stay,
                R.anim.preview_image_out_from_show);
    }
}
