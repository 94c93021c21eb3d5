/*
 * Turns WebView download requests into APK downloads. With the network available, it names the
 * file after the URL's last path segment and hands it to ApkDownloadManager. Otherwise it shows a
 * no-network toast. The user agent, disposition, MIME type and length are ignored.
 */
package com.evrovan.wallpaper;

import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.backop.ApkDownloadManager;
import com.evrovan.wallpaper.util.ApkInfo;
import com.evrovan.wallpaper.util.UiUtils;

class PushDownloadListener implements DownloadListener
{
	final PushWebViewActivity activity;

	PushDownloadListener(PushWebViewActivity parent)
	{
		activity = parent;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength)
	{
		if (UiUtils.isNetworkAvailable(activity.getApplicationContext()))
		{
			ApkInfo apkInfo = new ApkInfo();

			apkInfo.fileName = Uri.parse(url).getLastPathSegment();

			ApkDownloadManager.download(activity, url, apkInfo);
		}
		else
		{
			Toast.makeText(activity, R.string.can_not_use_net, Toast.LENGTH_SHORT).show();
		}

	}
}
