/*
 * Loads the skin off the main thread and hands it to the lock view. doInBackground parses the skin
 * JSON with the app context and builds WallpaperFrames from it. It returns null when parsing gives
 * no skin. onPostExecute then finds the LockViewGroup with id lvg in the manager's view and passes
 * it the result, which may be null, through setSkinInfo.
 */
package com.evrovan.wallpaper.lock.views;

import android.os.AsyncTask;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.lock.skin.FileSkin;
import com.evrovan.wallpaper.lock.skin.SkinJsonParser;
import com.evrovan.wallpaper.lock.services.LockService;
import com.evrovan.wallpaper.lock.utils.LockUtils;

class LoadWallpaperTask extends AsyncTask {
    final LockViewManager manager;

    LoadWallpaperTask(LockViewManager manager) {
        this.manager = manager;
    }

    protected WallpaperFrames loadInBackground(Void... voids) {
        SkinJsonParser skinLoader = new SkinJsonParser(LockService.getAppContext());
        FileSkin skin = skinLoader.parse();
        if (skin == null) {
            return null;
        }
        WallpaperFrames result = LockUtils.buildSkinParams(LockService.getAppContext(), skin);
        return result;
    }

    protected void showWallpaper(WallpaperFrames wallpaper) {
        // Called from onPostExecute, which AsyncTask runs on the main thread, so touching the view
        // here is allowed.
        LockViewGroup lockView = (LockViewGroup) this.manager.view.findViewById(R.id.lvg);
        lockView.setSkinInfo(wallpaper);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadInBackground((Void[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showWallpaper((WallpaperFrames) o);
    }
}
