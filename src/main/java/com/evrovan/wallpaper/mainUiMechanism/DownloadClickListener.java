/*
 * Handles a tap on the preview page's download button. Once the on-screen image has loaded, it
 * logs the tap and shows a progress dialog. For remote lists it then starts a background save. For
 * local lists (source type 5 and up) it only closes the dialog with an "already exists" message.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.DatuImageView;
import com.evrovan.wallpaper.ImageViewGroup;
import com.evrovan.wallpaper.manager.ImageCountManager;
import com.evrovan.wallpaper.util.StatisticsManager;
import com.evrovan.wallpaper.util.UiUtils;

class DownloadClickListener implements View.OnClickListener
{

    final ImagePreviewFragment host;

    DownloadClickListener(final ImagePreviewFragment fragment)
    {
        host = fragment;
    }

    @Override
    public void onClick(View v)
    {

        // Action id 0 marks a download; the set-wallpaper button uses 1.
        host.setActionId(0);

        if (host.checkCurrentImageReady())
        {
            ImageViewGroup viewGroup = (ImageViewGroup) host.imagePager.findViewWithTag(host.currentIndex);
            DatuImageView imageview = viewGroup.getIv();
            // The logged event id changes while the detail panel is open, so taps from the two
            // places are counted apart.
            int viewType = 6;
            if (host.imageActions.isDetailShowing())
            {
                viewType = 105;
            }
            StatisticsManager.getInstance().log(viewType, imageview.getImageId());
            final AlertDialog dialog = UiUtils.showProgressDialog(host.getActivity(),
                    host.getString(R.string.downloading), R.drawable.is_downloading);
            if (ImageCountManager.getInstance().getType() >= 5)
            {
                UiUtils.dismissDialogWithMessage(dialog, host.getString(R.string.wall_lib_exixt_wallpaer), 0,
                        new Handler());
            }
            else
            {
                // Kept so finishSave can close it with the save result.
                host.pendingDialog = dialog;
                SaveImageThread imageSave = new SaveImageThread(this, imageview, dialog);
                imageSave.start();

            }
        }
    }
}
