/*
 * Handles the set-wallpaper button. Once the current image is ready, it logs the tap, shows a
 * progress dialog and passes the bitmap to WallpaperSetter with a SetWallpaperResultHandler that
 * receives the dialog. The only variation is whether that handler also gets the fragment's
 * ImageOperator. It does so only when no launcher is installed, fewer than three suggestions have
 * been counted, and none was counted in the last seven days. Each such call raises the stored
 * count and records the time.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.app.AlertDialog;
import android.view.View;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.DatuImageView;
import com.evrovan.wallpaper.ImageViewGroup;
import com.evrovan.wallpaper.datumgr.WallpaperSetter;
import com.evrovan.wallpaper.net.ApkUpdater;
import com.evrovan.wallpaper.util.StatisticsManager;
import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.util.WallpaperConfig;

class SetWallpaperClickListener implements View.OnClickListener
{
    final ImagePreviewFragment host;
    SetWallpaperClickListener(final ImagePreviewFragment fragment)
    {
        host = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        // Set before the readiness check, so the action id changes even when the tap is refused.
        host.setActionId(1);
        if(!host.checkCurrentImageReady())
        {
            return;
        }

        ImageViewGroup viewGroup = (ImageViewGroup) host.imagePager.findViewWithTag(host.currentIndex);
        DatuImageView imageview = viewGroup.getIv();
        final String currentId = imageview.getImageId();
        int viewIndex = 4;
        // The logged event id changes while the detail panel is open.
        if (host.imageActions.isDetailShowing())
        {
            viewIndex = 104;
        }

        StatisticsManager.getInstance().log(viewIndex, currentId);
        AlertDialog progressDialog = UiUtils.showProgressDialog(host.getActivity(),
                host.getString(R.string.is_setting_wp), R.drawable.is_setting_wp);
        WallpaperSetter wallpaperSetter = new WallpaperSetter(host.getActivity());
        if (!ApkUpdater.isLauncherInstalled())
        {
            int showTime = WallpaperConfig.getInstance().getSuggestLauncherNum();
            // After three counted suggestions, every later set passes a null operator.
            if (showTime < 3)
            {
                long alertTime = WallpaperConfig.getInstance().getSuggestLauncherTime();
                long now = System.currentTimeMillis();
                // A stored time of 0 means nothing has been counted yet, so the first eligible set
                // always counts.
                if (alertTime == 0L)
                {
                    wallpaperSetter.setWallpaper(imageview.getCurBitmap(), new SetWallpaperResultHandler(host,
                            progressDialog, host.imageActions), currentId);
                    WallpaperConfig.getInstance().setSuggestLauncherNum(showTime + 1);
                    WallpaperConfig.getInstance().setSuggestLauncherTime(now);
                }
                else if ((Math.abs(now - alertTime)) > 1000 * 60 * 60 * 24 * 7)
                {
                    // 1000*60*60*24*7 is 604800000 ms, seven days, and fits in an int. Example:
                    // count 2 with the last one eight days ago gives the operator and raises the
                    // count to 3.
                    wallpaperSetter.setWallpaper(imageview.getCurBitmap(), new SetWallpaperResultHandler(host,
                            progressDialog, host.imageActions), currentId);
                    WallpaperConfig.getInstance().setSuggestLauncherNum(showTime + 1);
                    WallpaperConfig.getInstance().setSuggestLauncherTime(now);
                }
                else
                {
                    // Within seven days of the last counted suggestion, the operator is withheld
                    // and the count and time stay unchanged.
                    wallpaperSetter.setWallpaper(imageview.getCurBitmap(), new SetWallpaperResultHandler(host,
                            progressDialog, null), currentId);
                }

            }
            else
            {
                wallpaperSetter.setWallpaper(imageview.getCurBitmap(), new SetWallpaperResultHandler(host,
                        progressDialog, null), currentId);
            }
        }
        else
        {
            wallpaperSetter.setWallpaper(imageview.getCurBitmap(), new SetWallpaperResultHandler(host,
                    progressDialog, null), currentId);
        }
    }
}
