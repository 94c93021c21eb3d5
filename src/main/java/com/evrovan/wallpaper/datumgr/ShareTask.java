/*
 * Runs a single share on AsyncTask. The background step stores the picture in the media store
 * except for Weibo, and the main-thread step either starts the Weibo sign-in request or sends a
 * share intent. The share text is read from ImageOperator at send time, so edits made in
 * onTextResult are included.
 */
package com.evrovan.wallpaper.datumgr;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.WallpaperApplication;
import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.weibo.WeiboLoginManager;

/**
 * Shares one picture; the parameter of execute is the target: 0 Weibo, 1 a WeChat friend, 2
 * WeChat Moments, 3 any app the user picks. Weibo goes through its sign-in service, whose answer
 * the application's message handler shows; the others get the picture and the share text as an
 * Android share intent.
 */
public class ShareTask extends AsyncTask<Integer, Void, Uri> {
    private static final String WECHAT = "com.tencent.mm";

    final Context context;
    final Bitmap bitmap;
    final ImageOperator imageActions;
    final WallpaperInfoHelper infoHelper;
    final String imageId;
    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask orders these two steps, so
     * the value is visible in the second.
     */
    private int target;

    public ShareTask(Context context, Bitmap bitmap, ImageOperator imageActions,
            WallpaperInfoHelper infoHelper, String imageId) {
        this.context = context;
        this.bitmap = bitmap;
        this.imageActions = imageActions;
        this.infoHelper = infoHelper;
        this.imageId = imageId;
    }

    @Override
    protected Uri doInBackground(Integer... targets) {
        target = targets[0];
        // Weibo needs no stored picture, so it skips the media-store insert and reaches
        // onPostExecute with null.
        return target == 0 ? null : infoHelper.getImageUri(bitmap, imageId);
    }

    @Override
    protected void onPostExecute(Uri image) {
        if (target == 0) {
            WeiboLoginManager.getInstance().requestUserInfo(
                    WallpaperApplication.getInstance().getMessageHandler());
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_TEXT, imageActions.getShareText(target));
        // If the insert returns null, the share goes out as plain text without the picture.
        if (image != null) {
            send.setType("image/jpeg");
            send.putExtra(Intent.EXTRA_STREAM, image);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
        }
        Intent intent = send;
        // Targets 1 and 2 name WeChat components directly. If WeChat or those screens are missing,
        // startActivity throws and the toast below is shown.
        if (target == 1) {
            send.setClassName(WECHAT, "com.tencent.mm.ui.tools.ShareImgUI");
        } else if (target == 2) {
            send.setClassName(WECHAT, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        } else {
            // Target 3, or any other value, opens the system chooser with no title.
            intent = Intent.createChooser(send, null);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            UiUtils.showToast(context, context.getString(R.string.share_app_missing));
        }
    }
}
