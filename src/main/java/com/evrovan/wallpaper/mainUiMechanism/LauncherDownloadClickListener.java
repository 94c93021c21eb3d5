/*
 * Starts an installer download when the network is available, or shows a no-network toast
 * otherwise. A download already running under the same file name is not started again and only
 * shows a downloading toast. In both of those cases the back layout is hidden, imageActions is
 * told of the download and the click is logged as event 150.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.backop.ApkDownloadManager;
import com.evrovan.wallpaper.util.ApkInfo;
import com.evrovan.wallpaper.util.AppInstallUtils;
import com.evrovan.wallpaper.util.StatisticsManager;
import com.evrovan.wallpaper.util.UiUtils;

import java.io.File;

class LauncherDownloadClickListener implements OnClickListener {

    final ImagePreviewFragment owner;

    LauncherDownloadClickListener(ImagePreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        boolean netWorkExist = UiUtils.isNetworkAvailable(owner
                .getActivity());
        if (netWorkExist == true) {
            ApkInfo info = new ApkInfo();
            Uri uri = Uri
                    .parse("http://downloads.example/api/down_apk.php?type=pop");
            // Only the name part of this File is used, as the name the download is tracked under.
            // The file itself is never opened here.
            File file = new File("XSGLauncher.apk");
            info.fileName = file.getName();
            info.packageName = "com.xsg.launcher";
            // This check and startDownload both use info.fileName, so repeated taps during a
            // download only show the toast.
            if (AppInstallUtils.isDownloading(owner.getActivity(),
                    info.fileName)) {
                Toast.makeText(owner.getActivity(),
                        R.string.launcher_downloading_taost,
                        Toast.LENGTH_SHORT).show();
            } else {
                ApkDownloadManager.startDownload(owner.getActivity(),
                        uri.toString(), info);
                Toast.makeText(owner.getActivity(),
                        R.string.launcher_downloading_begin_taost,
                        Toast.LENGTH_SHORT).show();
            }
            owner.backLayoutView
                    .setVisibility(View.INVISIBLE);
            owner.imageActions.onLauncherDownload();
            StatisticsManager.getInstance().logEventWithLabel(
                    150,
                    "click", "0");

        } else {
            Toast.makeText(owner.getActivity(),
                    R.string.bind_no_net,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
