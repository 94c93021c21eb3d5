/*
 * Asks the server for the latest app version and parses every field of its JSON reply into an
 * UpdateInfo. If any field is missing, nothing is stored or posted. With a non-empty download URL,
 * it saves size, URL and version in VersionStore and posts the info as message 1.
 */
package com.evrovan.wallpaper.net;

import com.evrovan.wallpaper.data.UpdateInfo;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewVersionTask extends NetTask implements Runnable {

	@Override
	public void run() {
		String url = "http://api.appserver.example/version_android.php?" + UiUtils.getCommonParams();
		String json = request(url);

		SilentLog.logWarn("NewVersionNet" , "version_url= http://api.appserver.example/version_android.php?" + UiUtils.getCommonParams());
		SilentLog.logWarn("NewVersionNet" , "version_json= "+json);

		// Only a null response is skipped here; an empty string fails in the JSONObject
		// constructor and returns.
		if (json != null) {

			UpdateInfo info = new UpdateInfo();
			try {
				JSONObject jobj = new JSONObject(json);
				info.url = jobj.getString("url");
				info.fileSize = jobj.getString("filesize");
				info.md5 = jobj.getString("md5");
				info.notification = jobj.getString("notification");
				info.version = jobj.getString("version");
				info.title = jobj.getString("title");
				info.button1 = jobj.getString("button1");
				info.button2 = jobj.getString("button2");
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}

			if ((info.url != null) && (info.fileSize != null)
					&& (!"".equals(info.url))) {
				// Default of 1,024,000 is used when filesize is not a valid long, such as "12MB".
				long len = 1024 * 1000;
				try {
					len = Long.parseLong(info.fileSize);
				} catch (NumberFormatException e) {
				}
				VersionStore.getInstance().setFileSize(len);
				VersionStore.getInstance().setUrl(info.url);
				VersionStore.getInstance().setVersion(info.version);
				handler.sendMessage(handler.obtainMessage(1, -1, -1, info));
			}
		}
	}
}
