/*
 * Confirming the dialog builds an ApkInfo with a fixed file and package name and asks
 * AppInstallUtils, through the owner fragment's activity, whether that file is already
 * downloading. It then either only shows a toast, or records a statistics event, hands the
 * download to ApkDownloadManager and shows a different toast. Every call goes through
 * controller.getActivity(), so the fragment must still be attached when the button is pressed.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.backop.ApkDownloadManager;
import com.evrovan.wallpaper.util.ApkInfo;
import com.evrovan.wallpaper.util.AppInstallUtils;
import com.evrovan.wallpaper.util.StatisticsManager;
import com.evrovan.wallpaper.widgets.OnDialogButtonListener;

import java.io.File;

/**
 * 安装输入法按钮的点击事件监听器
 */
class InputMethodDownloadListener implements OnDialogButtonListener
{

    /** 该按钮的拥有者 */
    final ImagePreviewFragment controller;

    /**
     * 
     * @param owner 当前预览页面
     */
    InputMethodDownloadListener(ImagePreviewFragment owner)
    {
        // The dialog host; the download runs against its activity.
        this.controller = owner;
    }

    @Override
    public void onConfirm(View v)
    {
        //封装安装包信息后交给下载管理器下载
        ApkInfo apkInfo = new ApkInfo();
        // The download address is fixed; only the file name and package name below vary.
        Uri uri = Uri.parse("https://download.example/proxy/linkto.php?site=20150120bizhi");
        // getName() of a bare name returns it unchanged, so this stays
        // "com_sohu_inputmethod_sogou.apk". isDownloading matches on this name, so it must stay
        // equal to what startDownload saves under, or repeat taps will start duplicate downloads.
        apkInfo.fileName = new File("com_sohu_inputmethod_sogou.apk").getName();
        // The package name is only carried along inside ApkInfo; nothing here reads it back.
        apkInfo.packageName = "com.sohu.inputmethod.sogou";

        if(AppInstallUtils.isDownloading(controller.getActivity(), apkInfo.fileName))
        {
            // A repeat tap ends here with only a notice; nothing is handed to the download
            // manager.
            Toast.makeText(controller.getActivity(),
                    R.string.input_downloading_taost, Toast.LENGTH_SHORT).show();
        }
        else
        {
            //开始下载输入法的安装包
            StatisticsManager.getInstance().recordEvent(144,
                    "click");
            // The statistics event above is recorded only when a new download starts, not on
            // repeat taps.
            ApkDownloadManager
                    .startDownload(controller.getActivity(), uri.toString(), apkInfo);
            // This toast confirms the hand-over only; how the download ends is not reported here.
            Toast.makeText(controller.getActivity(),
                    R.string.input_start_downloading_taost, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Dismissing the dialog starts no download.
     */
    @Override
    public void onCancel(View v)
    {
    }


}
