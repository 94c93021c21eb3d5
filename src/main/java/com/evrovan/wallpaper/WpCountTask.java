package com.evrovan.wallpaper;

import android.os.AsyncTask;

import com.evrovan.wallpaper.imagemanager.ImageDirs;

/**
 * Async task used to count and show wallpapers.
 */
class WpCountTask extends AsyncTask<Void, Integer, Integer> {
    /**
     * reference of the fragment hold this task.
     */
    final WallpaperToolsFragment fragment;

    /**
     * Creates a task to count and show wallpapers.
     *
     * @param fragment fragment hold this task.
     */
    WpCountTask(WallpaperToolsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs off the main thread, so counting images does not block the UI.
     */
    @Override
    protected Integer doInBackground(Void... params) {
        // Get the number of wallpapers.
        return ImageDirs
                .getImageCount(fragment.getActivity());
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Runs on the main thread; initViews assigned countView before it started this task.
        super.onPostExecute(result);

        // Show the result: number of wallpapers.
        fragment.countView.setText(String.valueOf(result));
    }
}
