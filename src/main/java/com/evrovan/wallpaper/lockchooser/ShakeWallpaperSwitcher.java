/*
 * Sets a new wallpaper when the phone is shaken. onShake drops shakes that come too soon or while
 * storage is unusable, then reads the label list and passes it to loadSources. loadSources reloads
 * the five local wallpaper lists and picks either from local sources only or from a random label.
 * Each pickFrom method draws a random DataItem, skips the one whose id equals the cache's current
 * id, writes the file as the wallpaper and records its id. Labels outside the five local keys are
 * joined into a comma list for a ShakeLoader that shares the same cache.
 */
package com.evrovan.wallpaper.lockchooser;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.WallpaperApplication;
import com.evrovan.wallpaper.imagemanager.SdCardManager;
import com.evrovan.wallpaper.imagemanager.WallpaperListLoader;
import com.evrovan.wallpaper.imagemanager.WallpaperListType;
import com.evrovan.wallpaper.model.DataItem;
import com.evrovan.wallpaper.net.KeyValue;
import com.evrovan.wallpaper.util.NetworkUtil;
import com.evrovan.wallpaper.wp_source.LabelStore;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class ShakeWallpaperSwitcher {
	private static final String TAG = ShakeWallpaperSwitcher.class.getSimpleName();
	private Context context;
	private Handler handler;
	/**
	 * Shared with every ShakeLoader this instance creates; it supplies the current wallpaper id,
	 * the loading flag, expiry and the cached fallback wallpaper.
	 */
	private ShakeCache cache;
	/**
	 * Static, so the 600 ms shake filter in onShake covers every instance, not just this one.
	 */
	private static long lastCallTime = 0;//保存上次用户摇晃手机的时间

	/**
	 * Each of these lists is reloaded on every loadSources call, so entries that the pickFrom
	 * methods remove while skipping come back on the next shake; none is null after loadSources.
	 */
	ArrayList localWallpapers = null;
	ArrayList scanWallpapers = null;
	ArrayList autoWallpapers = null;
	ArrayList zhushouWallpapers = null;
	ArrayList importWallpapers = null;

	/**
	 * Set by loadSources from the label keys 97, 98, 96, 95 and 94, in that order.
	 */
	boolean useLocal = false;
	boolean useScan = false;
	boolean useAuto = false;
	boolean useZhushou = false;
	boolean useImport = false;

	private int loading = 0;

	public ShakeWallpaperSwitcher(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.cache = new ShakeCacheImpl();
	}

	/**
	 * Messages are dropped when there is no handler; what 0 is the only code ToastHandler turns
	 * into a toast.
	 */
	private void sendMessage(int what, String content) {
		if (handler != null) {
			Message msg = handler.obtainMessage(what, content);
			handler.sendMessage(msg);
		}
	}

	private void runLoader(Context context, Handler handler, int shake,
			String wp_source_list) {
		ShakeLoader shakeLoader = new ShakeLoader(context,
				handler, shake, wp_source_list, cache);
		shakeLoader.run();
	}

	@SuppressLint("NewApi")
	private boolean setWallpaperStream(DataItem aItem) {
		WallpaperManager wpm = WallpaperManager.getInstance(context);
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(aItem.getFilePath());
			wpm.setStream(inputStream);
			return true;
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();	
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return false;
	}

	private void loadSources(ArrayList arrayList) {
		// The flags are cleared first so that labels from an earlier shake do not stay enabled.
		useLocal = false;
		useScan = false;
		useAuto = false;
		useZhushou = false;
		useImport = false;

		for (int i = 0; i < arrayList.size(); i++) {
			if (((KeyValue) arrayList.get(i)).key.equals("97")) {
				useLocal = true;
			} else if (((KeyValue) arrayList.get(i)).key.equals("98")) {
				useScan = true;
			} else if (((KeyValue) arrayList.get(i)).key.equals("96")) {
				useAuto = true;
			} else if (((KeyValue) arrayList.get(i)).key.equals("95")) {
				useZhushou = true;
			} else if (((KeyValue) arrayList.get(i)).key.equals("94")) {
				useImport = true;
			}
		}

		// A null result becomes an empty list, so the size checks below and in the pickFrom
		// methods never see null.
		localWallpapers = WallpaperListLoader.load(context,WallpaperListType.GET_WP_SHAKE_LOCAL);
		if (localWallpapers == null) {
			localWallpapers = new ArrayList();
		}

		scanWallpapers = WallpaperListLoader.load(context,WallpaperListType.GET_WP_SHAKE_SCAN);
		if (scanWallpapers == null) {
			scanWallpapers = new ArrayList();
		}

		autoWallpapers = WallpaperListLoader.load(context, WallpaperListType.GET_WP_SHAKE_AUTO);
		if (autoWallpapers == null) {
			autoWallpapers = new ArrayList();
		}

		zhushouWallpapers = WallpaperListLoader.load(context, WallpaperListType.GET_WP_MANAGE_ZHUSHOU);
		if (zhushouWallpapers == null) {
			zhushouWallpapers = new ArrayList();
		}
		
		importWallpapers = WallpaperListLoader.load(context, WallpaperListType.GET_WP_MANAGE_IMPORT);
		if (importWallpapers == null) {
			importWallpapers = new ArrayList();
		}
		
		
		// An expired cache is cleared and reloaded before isLoading and getCurrentId are read
		// below.
		if (cache.isExpired()) {
			cache.clear();
			cache.reload();
		}
		
		//检查是否正在网络加载源
		boolean isShakeLoading = cache.isLoading();
		//网络模式
		String networkState = NetworkUtil.getNetworkType(WallpaperApplication.getAppContext());
		// While the cache reports a load in progress on a network other than WIFI, only local
		// lists are used; otherwise a random label is chosen.
		if (isShakeLoading && !networkState.equals("WIFI")) { 
			if (!useLocal && !useScan && !useAuto && !useZhushou && !useImport) {
				// 没有可以使用的图片源 并且 网络无法正常访问出错提示告知下次连接网络使用 否则提示正在加载网络中
				if (!NetworkUtil.isNetworkAvailable(context)) {
					sendMessage(0, context.getResources().getString(R.string.net_err));
				} else {
					sendMessage(0, context.getResources().getString(R.string.shortcut_or_shake_tip0));
				}
			} else {
				// Only sources that are both enabled and non-empty are offered: with useLocal and
				// useAuto set but autoWallpapers empty, sources is just 97.
				ArrayList sources = new ArrayList();
				if (useLocal && localWallpapers.size() > 0) {
					sources.add("97");
				}
				if (useScan && scanWallpapers.size() > 0) {
					sources.add("98");
				}
				if (useAuto && autoWallpapers.size() > 0) {
					sources.add("96");
				}
				if (useZhushou && zhushouWallpapers.size() > 0) {
					sources.add("95");
				}
				if (useImport && importWallpapers.size() > 0) {
					sources.add("94");
				}
				pickFromSources(sources);
			}

		} else {
			pickRandomFromList(arrayList, cache.getCurrentId());
		}
	}

	/**
	 * Removals here change the caller's list, which is source_arr in onShake; only the five local
	 * keys are ever removed, and onShake leaves those keys out of the loader string anyway, so the
	 * string it builds is unaffected.
	 */
	private void pickRandomFromList(ArrayList arrayList, String currentId) {
		if (arrayList.size() == 0) {
			sendMessage(0, context.getResources().getString(R.string.shortcut_or_shake_tip1));
		} else {
			// Each failed local label is removed and the draw repeats, so with n labels there are
			// at most n draws before the list is empty and tip1 is shown.
			Random r = new Random();
			int pos = r.nextInt(arrayList.size());
			KeyValue keyValue = (KeyValue) arrayList.get(pos);

			if (keyValue.key.equals("97")) {
				if (!pickFromLocal(currentId)) {
					arrayList.remove(pos);
					pickRandomFromList(arrayList, currentId);
				}
			} else if (keyValue.key.equals("98")) {
				if (!pickFromScan(currentId)) {
					arrayList.remove(pos);
					pickRandomFromList(arrayList, currentId);
				}
			} else if (keyValue.key.equals("96")) {
				if (!pickFromAuto(currentId)) {
					arrayList.remove(pos);
					pickRandomFromList(arrayList, currentId);
				}
			} else if (keyValue.key.equals("95")) {
				if (!pickFromZhushou(currentId)) {
					arrayList.remove(pos);
					pickRandomFromList(arrayList, currentId);
				}
			} else if (keyValue.key.equals("94")) {
				if (!pickFromImport(currentId)) {
					arrayList.remove(pos);
					pickRandomFromList(arrayList, currentId);
				}
			} else {
				// Any other key, such as the default 99, tries the cached wallpaper first, then
				// each enabled non-empty source in the order 97, 98, 96, 95, 94; the first success
				// stops the chain, and a message appears only if every step fails.
				if (!cache.applyCachedWallpaper()) {
					if ((!useLocal || localWallpapers.size() <= 0 || !pickFromLocal(currentId))
							&& (!useScan || scanWallpapers.size() <= 0 || !pickFromScan(currentId))
							&& (!useAuto || autoWallpapers.size() <= 0 || !pickFromAuto(currentId)) 
							&& (!useZhushou || zhushouWallpapers.size() <= 0 || !pickFromZhushou(currentId))
							&& (!useImport || importWallpapers.size() <= 0 || !pickFromImport(currentId))){

						// With no network the user is told the network failed; with a network, to
						// wait while loading.
						if (!NetworkUtil.isNetworkAvailable(context)) {
							sendMessage(0, context.getResources().getString(R.string.net_err));
						} else {
							sendMessage(0, context.getResources().getString(R.string.wall_loading_and_wait));
						}
					}
				}
			}
		}
	}

	/**
	 * Skips the current wallpaper by removing it from the loaded list and drawing again. If that
	 * was the only item, the list empties and the result is false; so it is when the drawn file
	 * cannot be set as the wallpaper.
	 */
	private boolean pickFromLocal(String currentId) {
		if (localWallpapers.size() == 0) {
			return false;
		} else {
			Random r = new Random();  
			int pos = r.nextInt(localWallpapers.size());

			DataItem item = (DataItem) localWallpapers.get(pos);
			if (item.getId().equals(currentId)) {
				localWallpapers.remove(pos);
				return pickFromLocal(currentId);
			} else {
				if (!setWallpaperStream(item)) {
					return false;
				}
				cache.setCurrentId(item.getId());
				return true;
			}
		}
	}

	/**
	 * currentId is re-read on each call, so it reflects setCurrentId from any pick that succeeded
	 * earlier.
	 */
	private void pickFromSources(ArrayList arrayList) {
		if (arrayList.size() == 0) {
			sendMessage(0, context.getResources().getString(R.string.shortcut_or_shake_tip1));
		} else {
			String currentId = cache.getCurrentId();
			Random r = new Random();
			int pos = r.nextInt(arrayList.size());
			if (((String) arrayList.get(pos)).equals("97")) {
				if (!pickFromLocal(currentId)) {
					arrayList.remove(pos);
					pickFromSources(arrayList);
				}
			} else if (((String) arrayList.get(pos)).equals("98")) {
				if (!pickFromScan(currentId)) {
					arrayList.remove(pos);
					pickFromSources(arrayList);
				}
			} else if (((String) arrayList.get(pos)).equals("95")) {
				if (!pickFromZhushou(currentId)) {
					arrayList.remove(pos);
					pickFromSources(arrayList);
				}
			} else if (((String) arrayList.get(pos)).equals("94")) {
				if (!pickFromImport(currentId)) {
					arrayList.remove(pos);
					pickFromSources(arrayList);
				}
			} else {
				if (!pickFromAuto(currentId)) {
					arrayList.remove(pos);
					pickFromSources(arrayList);
				}
			}
		}
	}

	private boolean pickFromImport(String currentId) {
		if (importWallpapers.size() == 0) {
			return false;
		} else {
			Random r = new Random();
			int pos = r.nextInt(importWallpapers.size());

			DataItem item = (DataItem) importWallpapers.get(pos);
			// With two items where one is current, that item is removed and the draw repeats on
			// the one left; if only the current item exists, the list empties and the method
			// returns false.
			if (item.getId().equals(currentId)) {
				importWallpapers.remove(pos);
				return pickFromImport(currentId);
			} else {
				if (!setWallpaperStream(item)) {
					return false;
				}
				cache.setCurrentId(item.getId());
				return true;
			}
		}
	}

	private boolean pickFromScan(String currentId) {
		if (scanWallpapers.size() == 0) {
			return false;
		} else {
			Random r = new Random();
			int pos = r.nextInt(scanWallpapers.size());

			DataItem item = (DataItem) scanWallpapers.get(pos);
			if (item.getId().equals(currentId)) {
				scanWallpapers.remove(pos);
				return pickFromScan(currentId);
			} else {
				if (!setWallpaperStream(item)) {
					return false;
				}
				cache.setCurrentId(item.getId());
				return true;
			}
		}
	}

	private boolean pickFromAuto(String currentId) {
		if (autoWallpapers.size() == 0) {
			return false;
		} else {
			Random r = new Random();
			int pos = r.nextInt(autoWallpapers.size());

			DataItem item = (DataItem) autoWallpapers.get(pos);
			if (item.getId().equals(currentId)) {
				autoWallpapers.remove(pos);
				return pickFromAuto(currentId);
			} else {
				if (!setWallpaperStream(item)) {
					return false;
				}
				cache.setCurrentId(item.getId());

				return true;
			}
		}
	}

	private boolean pickFromZhushou(String currentId) {
		if (zhushouWallpapers.size() == 0) {
			return false;
		} else {
			Random r = new Random();
			int pos = r.nextInt(zhushouWallpapers.size());

			DataItem item = (DataItem) zhushouWallpapers.get(pos);
			if (item.getId().equals(currentId)) {
				zhushouWallpapers.remove(pos);
				return pickFromZhushou(currentId);
			} else {
				if (!setWallpaperStream(item)) {
					return false;
				}
				cache.setCurrentId(item.getId());
				return true;
			}
		}
	}

	/**
	 * mode is passed to the loader, and -1 stops the network load while local picking still runs.
	 */
	public void onShake(int mode) {
		//避免短时间多次摇动
		if(System.currentTimeMillis()-lastCallTime<600){
			lastCallTime = System.currentTimeMillis();
			return;
		}
		lastCallTime = System.currentTimeMillis();
		// Each of these storage states ends with a message and no wallpaper change; other states
		// continue.
		switch(SdCardManager.getState()){
		case SD_CARD_UNMOUNTED:		//SD卡不可用
			sendMessage(0, context.getString(R.string.sdcard_no_mounted));
			return;
		case SD_CARD_REMOVED:		//SD卡不存在
			sendMessage(0, context.getString(R.string.sdcard_no_mounted));
			return;
		case SD_CARD_SHARED:
			sendMessage(0, context.getString(R.string.sdcard_usb_shared));
			return;
		case SD_CARD_NO_SPACE:
			sendMessage(0, context.getString(R.string.sdcard_no_mounted));
			return;
		default:
			break;
		}
		ArrayList source_arr = new LabelStore().load();
		// With no saved labels the defaults are 97 and 99: 97 turns on the local list, and 99
		// takes the cached or fallback path in pickRandomFromList and is the only key passed to
		// the loader.
		if (source_arr.size() == 0) {
			KeyValue kv_local = new KeyValue();
			kv_local.key = "97";
			kv_local.value = "";
			source_arr.add(kv_local);
			KeyValue kv_manage = new KeyValue();
			kv_manage.key = "99";
			kv_manage.value = "";
			source_arr.add(kv_manage);
		}

		//loadSources这个函数，主要是为了加载本地资源，是摇一摇的逻辑主要实现部分
		if(context != null){
			// The wallpaper is picked locally before any network load is started.
			loadSources(source_arr);
		}

		// The network load starts when the cache is not already loading or the connection is WIFI;
		// the second check allows it to start again while loading is in progress.
		boolean wpShakeIsLoading = cache.isLoading();
		String 	isWifi = NetworkUtil.getNetworkType(WallpaperApplication.getAppContext());
		//网络情况下，在wifi状态下才有进入网络加载
		if ((!wpShakeIsLoading || isWifi.equals("WIFI")) 
				&& context != null 
				&& handler != null 
				&& mode != -1 
				&& loading != 1 ){

			StringBuilder sb = new StringBuilder();

			boolean isFirst = true;
			// Keys outside the five local ones are joined with commas, for example labels 97, 99,
			// 12 give the string 99,12.
			for (int i = 0; i < source_arr.size(); i++) {
				KeyValue keyValue = (KeyValue) source_arr.get(i);
				if (!keyValue.key.equals("97") && !keyValue.key.equals("98")  
						&& !keyValue.key.equals("96") && !keyValue.key.equals("95") && !keyValue.key.equals("94")) {
					if (!isFirst) {
						sb.append(",");
					}
					sb.append(keyValue.key);
					isFirst = false;
				}
			}
			// If every label is local the string is empty and no loader runs.
			if (!sb.toString().trim().equals("")) {
				runLoader(context, handler, mode, sb.toString());
			}
		}
	}
}
