/*
 * Loads the list of wallpaper source classes, preferring the network. refreshSelect downloads it
 * when the server date is newer than the stored time or no cache file exists. Otherwise the
 * serialized cache is used, and then the bundled raw JSON. Each success posts message 1 with an
 * ItemList, a failure posts 0, and a static flag stops runs from overlapping.
 */
package com.evrovan.wallpaper.net;

import android.text.TextUtils;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.WallpaperApplication;
import com.evrovan.wallpaper.storage.CacheFileFactory;
import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.util.WallpaperConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTask extends NetTask implements Runnable {

	private static final AtomicBoolean loading = new AtomicBoolean(false);


	/**
	 * A cache file that exists but cannot be read (code 3) is deleted and the stored time reset to
	 * 0, so a second refresh attempt is forced. A missing cache (code 2) goes straight to the
	 * bundled default.
	 */
	private void loadSelect() {
		if (!refreshSelect()) {
			int code = checkLocalSelect();
			if (code == 1) {
			} else {
				if (code == 3) {
					WallpaperConfig.getInstance().setWpSourceTime(0);
					if (refreshSelect())
						return;
				}
				loadDefaultSelect();
			}
		}
	}



	/**
	 * Returns 1 after posting the cached list, 3 after deleting an unreadable cache file, and 2
	 * when there is no file.
	 */
	private int checkLocalSelect() {
		File file = new CacheFileFactory().getSelectFile();
		if (file.exists()) {
			Object obj = UiUtils.readObject(file);
			if (obj != null) {
				handler.sendMessage(handler.obtainMessage(1, obj));
				return 1;
			} else {
				file.delete();
				return 3;
			}
		} else {
			return 2;
		}
	}

	private boolean loadDefaultSelect() {
		InputStream is = WallpaperApplication.getAppContext().getResources()
				.openRawResource(R.raw.default_wp_source);
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(0);
			return false;
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		ItemList itemList = parseSelect(sb.toString());
		if (itemList == null) {
			handler.sendEmptyMessage(0);
			return false;
		} else {
			handler.sendMessage(handler.obtainMessage(1, itemList));
			return true;
		}
	}

	/**
	 * Returns true only after the new list is cached, posted and its date saved. A missing date
	 * parses as 0, so then only a missing cache file triggers a download.
	 */
	private boolean refreshSelect() {
		boolean result = false;

		String url = "http://api.appserver.example/select_date.php?"
				+ UiUtils.getCommonParams();
		String json = request(url);
		if(json!=null){
			boolean needRefresh = false;
			long remoteTime = 0;
			long localTime = 0;
			try{
				JSONObject jsonObject = new JSONObject(json);
				remoteTime = jsonObject.optLong("date");
				localTime = WallpaperConfig.getInstance().getWpSourceTime();
				File selectFile = new CacheFileFactory().getSelectFile();
				if(remoteTime>localTime||!selectFile.exists()){
					needRefresh=true;
				}
			}catch (JSONException e) {
			}
			if(needRefresh){
				url = "http://api.appserver.example/select.php?"
						+ UiUtils.getCommonParams();
				String selectJson = request(url);
				if(selectJson!=null){
					ItemList itemList = parseSelect(selectJson);
					if(itemList!=null){
						File cacheFile = new CacheFileFactory().getSelectFile();
						UiUtils.writeObject(itemList, cacheFile);
						handler.sendMessage(handler.obtainMessage(1, itemList));
						// Saved last, so a failed write or download leaves the old time and the
						// next run retries.
						WallpaperConfig.getInstance().setWpSourceTime(remoteTime);
						return true;
					}
				}
			}
		}
		return result;
	}

	@Override
	public void run() {
		if (loading.compareAndSet(false, true)) {
			try {
				loadSelect();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				loading.set(false);
			}
		}

	}

	/**
	 * Any malformed element discards the whole list (null). Entries with an empty class_id or
	 * class_name are skipped, so an empty array yields an empty, non-null list.
	 */
	private ItemList parseSelect(String json) {

		ItemList itemList = new ItemList();
		try {
			JSONArray array = new JSONObject(json).getJSONArray("select");
			int length = array.length();
			for (int i = 0; i < length; i++) {
				JSONObject item = array.getJSONObject(i);
				KeyValue kv = new KeyValue();
				kv.key = item.optString("class_id");
				kv.value = item.optString("class_name");
				if (TextUtils.isEmpty(kv.key)) {
					continue;
				}
				if (TextUtils.isEmpty(kv.value)) {
					continue;
				}
				itemList.items.add(kv);
			}

			return itemList;
		} catch (JSONException e) {
		}
		return null;
	}

}
