/*
 * Keeps one shared chooser that picks lock-screen wallpapers from several locally loaded lists and
 * queues up to ten picks in pendingList. Each pick is applied by decoding its file and handing the
 * bitmap to LockCacheManager. reloadLists loads the lists, and buildCandidates reads the stored
 * labels to choose which lists join candidateLists. refresh then calls advance, which applies the
 * head of the queue and starts a CacheLoadTask thread when fewer than four items wait. pendingList
 * is guarded by its own monitor and the auto list by autoLock, because worker threads and callers
 * share them.
 */
package com.evrovan.wallpaper.lockchooser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.WallpaperApplication;
import com.evrovan.wallpaper.model.DataItem;
import com.evrovan.wallpaper.imagemanager.ImageAction;
import com.evrovan.wallpaper.imagemanager.ImageLoader;
import com.evrovan.wallpaper.imagemanager.SdCardManager;
import com.evrovan.wallpaper.imagemanager.WallpaperListType;
import com.evrovan.wallpaper.lock.cache.LockCacheManager;
import com.evrovan.wallpaper.lock.services.LockService;
import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.net.KeyValue;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.util.image.DecodeOptions;
import com.evrovan.wallpaper.util.image.ImageDecoder;
import com.evrovan.wallpaper.util.image.ImageDecoders;
import com.evrovan.wallpaper.wp_source.LabelStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LockWallpaperChooser {
	private static volatile LockWallpaperChooser instance = null;
	private WallpaperProvider provider;
	private Context context;
	private ArrayList localList = null;
	private ArrayList shakeScanList = null;
	private ArrayList shakeAutoList = null;
	private ArrayList zhushouList = null;
	private ArrayList importList = null;
	/**
	 * Holds the lists themselves, not their items. buildCandidates rebuilds it and fillQueue reads
	 * it on the worker thread.
	 */
	ArrayList candidateLists = new ArrayList();

	private ArrayList sourceList;

	boolean localEnabled = false;
	boolean scanEnabled = false;
	boolean zhushouEnabled = false;
	boolean importEnabled = false;

	private Random random = new Random();

	/**
	 * Position in the auto list for pickNext. Starting at -1 makes the first increment land on 0.
	 */
	private int cursor;

	private final int startIndex = 0;

	/**
	 * Guards shakeAutoList across addAutoWallpaper, reloadLists and fillQueue.
	 */
	private Object autoLock = new Object();

	/**
	 * FIFO of items waiting to be applied. fillQueue appends to the end, and advance and
	 * CacheLoadTask take from the front.
	 */
	List pendingList = new ArrayList();

	/**
	 * Volatile because CacheLoadTask reads and writes it from worker threads.
	 */
	volatile boolean loading = false;

	private long lastScanTime = 0;

	private LockWallpaperChooser() {
		cursor = -1;
		context = LockService.getAppContext();
		provider = new AppConfig();

		// The result is discarded; the call is made only to obtain the cache manager instance up
		// front.
		LockCacheManager.getInstance();

	}

	// Walks the list in order from the last position, restarting at the front
	// when a file is older than the last scan; gives up after a few steps.
	private DataItem pickNext(String lastKey, List lst) {
		DataItem item = null;
		if (lst.size() == 0) {
			return item;
		}

		// From -1 this gives 0. For example, with a cursor of 4 and a list of size 5, it wraps to
		// 0.
		cursor = (cursor + 1) % lst.size();
		if (cursor < 0 || cursor >= lst.size()) {
			return item;
		}

		int startCursor = cursor;
		// count starts at -1 and the loop ends once it reaches 4, so at most five items are
		// examined. Example with size 3 and cursor 1: the cursor moves to 2, item 2 has the last
		// key so it moves to 0, and a newer item 0 is returned.
		int count = -1;
		do{
			item = (DataItem) lst.get(cursor);
			File f = new File(item.getPath());
			if (f.lastModified() < lastScanTime) {
				cursor = startIndex;
			} else {
				if(!item.getKey().equals(lastKey)){
					return item;
				}else{
					cursor = (cursor + 1) % lst.size();
				}
			}
			// If the walk started at 0 and that file is stale, the reset puts the cursor back on
			// its start and the loop stops at once with null.
			if(startCursor==cursor){
				break;
			}
			count++;
		}while(count<4);
		return null;
	}

	public static LockWallpaperChooser getInstance() {
		// Double-checked locking; instance is volatile, so a thread outside the lock sees a fully
		// built object.
		if (instance == null) {
			synchronized (LockWallpaperChooser.class) {
				if (instance == null) {
					instance = new LockWallpaperChooser();
				}
			}
		}
		return instance;
	}

	private void sendStatus(int code, String message, Handler handler) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(code, message));
		}
	}


	/**
	 * Calls run() directly, so the load happens on the caller's thread.
	 */
	private void loadWallpapers(Context context, Handler handler, int code,
			String labels) {
		new ShakeLoadTask(context, handler, code, labels, provider).run();
	}

	void fillQueue(List lst) {
		int listSize = lst.size();
		if (listSize == 0) {
			SilentLog.logWarn("TAG", "[NextLockWpChooser][tmpLst.size()==0]");
				return;
		}

		int maxQueSize = 10;
		int totalIt = 0;
		for (int i = 0; i < listSize; i++) {
			totalIt = totalIt + ((List) lst.get(i)).size();
		}
		// Caps attempts at the smaller of 10 and the total number of items. For example, lists of
		// sizes 3 and 4 give 7 attempts.
		int count = maxQueSize < totalIt ? maxQueSize : totalIt;

		String lastKey = "";
		synchronized (this.pendingList) {
			if (this.pendingList.size() > 0) {
				lastKey = ((DataItem) this.pendingList
					.get(this.pendingList.size() - 1)).getKey();
			}
		}
		// With an empty queue there is no previous key, so the provider's default tag is used for
		// comparison.
		if (TextUtils.isEmpty(lastKey)) {
			lastKey = this.provider.getDefaultTag();
		}

		int i = 0;
		while (i < count) {
			// Each attempt starts at a random list and tries the lists in turn until one yields an
			// item. An attempt still counts when none does.
			int startInd = random.nextInt(listSize);
			int curIndex = startInd;
			do {
				DataItem waitForLoadIt = null;
				// Matched by reference: the auto list is walked in order under autoLock, and the
				// other lists are sampled at random.
				if (lst.get(curIndex) == shakeAutoList) {
					synchronized (this.autoLock) {
						waitForLoadIt = pickNext(lastKey,
								(List) lst.get(curIndex));
					}
				} else {
					waitForLoadIt = pickRandom(lastKey, (List) lst.get(curIndex));
				}
				if (waitForLoadIt != null) {
					// The chained key keeps two queued neighbours from sharing a key.
					lastKey = waitForLoadIt.getKey();
					synchronized (this.pendingList) {
						this.pendingList.add(waitForLoadIt);
					}
					break;
				}
				curIndex = (curIndex + 1) % listSize;
			} while (curIndex != startInd);
			i++;
		}
	}

	private void advance(boolean firstManual) {
		boolean loadCache = false;
		if (!this.provider.isBusy()) {
			DataItem item = null;
			synchronized (this.pendingList) {
				if (this.pendingList.size() > 0) {
					item = (DataItem) this.pendingList.remove(0);
				}
			}
			if (item != null) {
				applyWallpaper(item);
			} else {
				// With an empty queue, the refill thread is asked to apply its first item once
				// filled. While the provider is busy, nothing is applied and the refill does not
				// apply either.
				loadCache = true;
			}
		}
		boolean needLoadCache = needsCacheRefill();
		SilentLog.logWarn("TAG", "[NextLockWpChooser][needLoadCache:" + needLoadCache + "]");
		if (needLoadCache) {
			CacheLoadTask task = new CacheLoadTask(this, loadCache);
			// A new thread is started on each call; CacheLoadTask's loading check skips the fill
			// when one is already marked as running.
			new Thread(task).start();
		}

	}

	private DataItem pickRandom(String lastKey, List lst) {
		DataItem item = null;
		int size = lst.size();
		if (size == 0) {
			return null;
		}
		int startInd = random.nextInt(size);

		item = (DataItem) lst.get(startInd);
		// On a key match it takes the next index, wrapping around. For example, with size 3 and
		// start 2 it takes index 0. A single-item list with the same key gives null.
		if (item.getKey().equals(lastKey)) {
			if (size == 1)
				item = null;
			else
				item = (DataItem) lst.get((startInd + 1) % size);
		}
		return item;
	}

	@SuppressLint("NewApi")
	final void applyWallpaper(DataItem item) {

		String path = item.getPath();
		ImageDecoder decoder = ImageDecoders.getDecoder(0);
		DecodeOptions req = new DecodeOptions();
		req.path = path;
		int screenSize[] = LockUtils.getScreenSize(context);

		// Decodes the file to the two values returned by getScreenSize, then hands the bitmap to
		// the cache manager.
		Bitmap bmp = decoder.decode(req, screenSize[0], screenSize[1], null);
		LockCacheManager.getInstance().setBitmap(bmp);

	}

	private boolean needsCacheRefill() {
		synchronized (this.pendingList) {
			// Below four waiting items a refill is due.
			return(this.pendingList.size() < 4);
		}
	}

	public void addAutoWallpaper(DataItem item) {
		synchronized (this.autoLock) {
			// Needs reloadLists to have run first, since shakeAutoList is null until then.
			this.shakeAutoList.add(0, item);
		}
	}

	public void refresh(boolean firstManual, Handler handler) {
		switch (SdCardManager.getState()) {
		case SD_CARD_SHARED:
			sendStatus(0, context.getResources().getString(
					R.string.sdcard_usb_shared), handler);
			break;
		default:
			advance(firstManual);

			String wifiState = UiUtils.getNetworkType(WallpaperApplication
					.getContext());

			// The network fetch runs only when Wi-Fi-only is off or the network type is "WIFI".
			boolean connOffOrOverWifi = (!LockCacheManager.getInstance()
					.isWifiOnly()) || wifiState.equals("WIFI");
			if (!connOffOrOverWifi) {
				// Returns before the break, so no labels are fetched.
				return;
			}

			if (context != null && handler != null) {
				StringBuilder labelBuilder = new StringBuilder();

				boolean first = true;
				// sourceList is assigned only in buildCandidates, so that must have run before
				// this branch.
				int size = sourceList.size();
				for (int i = 0; i < size; i++) {
					KeyValue keyValue = (KeyValue) sourceList.get(i);
					// Skips the five keys that buildCandidates maps to local lists and joins the
					// rest with commas. For example, keys 97, 12 and 30 give "12,30".
					if (keyValue.key.equals("97") || keyValue.key.equals("98")
							|| keyValue.key.equals("96")
							|| keyValue.key.equals("95")
							|| keyValue.key.equals("94")) {
						continue;
					}
					if(!first){
						labelBuilder.append(",");
					}
					labelBuilder.append(keyValue.key);
					first = false;
				}

				// When only skipped keys remain, no fetch is started.
				if (!labelBuilder.toString().trim().equals("")) {
					loadWallpapers(context, handler, ImageAction
							.getCode(ImageAction.SHAKE), labelBuilder
							.toString());
				}
			}

			break;
		case SD_CARD_NO_SPACE:
			// A full card reports the same not-mounted message as a removed one.
			sendStatus(0, context.getResources().getString(
					R.string.sdcard_no_mounted), handler);
			break;
		case SD_CARD_REMOVED:
		case SD_CARD_UNMOUNTED:
			sendStatus(0, context.getResources().getString(
					R.string.sdcard_no_mounted), handler);
			break;
		}
	}

	public void resetScanTime() {
		// Updates only the staleness cutoff, without reloading lists. pickNext then treats
		// auto-list files modified before it as stale.
		lastScanTime = provider.getLastScanTime();
	}

	public void clearPending() {
		synchronized (this.pendingList) {
			this.pendingList.clear();
		}
	}

	public void reloadLists(){
		shakeScanList = ImageLoader.loadList(context,
				WallpaperListType.GET_WP_SHAKE_SCAN);
		// Each missing list becomes an empty one, so later size() calls never meet null.
		if (shakeScanList == null) {
			shakeScanList = new ArrayList();
		}
		zhushouList = ImageLoader.loadList(context,
				WallpaperListType.GET_WP_MANAGE_ZHUSHOU);
		if (zhushouList == null) {
			zhushouList = new ArrayList();
		}
		importList = ImageLoader.loadList(context,
				WallpaperListType.GET_WP_MANAGE_IMPORT);
		if (importList == null) {
			importList = new ArrayList();
		}

		localList = ImageLoader.loadList(context,
				WallpaperListType.GET_WP_SHAKE_LOCAL);
		if (localList == null) {
			localList = new ArrayList();
		}

		// Replaced under autoLock because a worker thread may be walking the old list in
		// fillQueue.
		synchronized (autoLock) {
			shakeAutoList = ImageLoader.loadList(context,
					WallpaperListType.GET_WP_SHAKE_AUTO);
			if (shakeAutoList == null) {
				shakeAutoList = new ArrayList();
			}
		}

		// Resets the walk so pickNext starts at the front of the freshly loaded auto list.
		cursor = -1;
		lastScanTime = provider.getLastScanTime();
	}

	public void buildCandidates() {


		sourceList = (new LabelStore()).load();
		// With no stored labels, keys 97 and 99 are used, which enables only the local list here.
		if (sourceList.size() == 0) {
			KeyValue kv = new KeyValue();
			kv.key = "97";
			kv.value = "";
			sourceList.add(kv);
			KeyValue kv1 = new KeyValue();
			kv1.key = "99";
			kv1.value = "";
			sourceList.add(kv1);
		}

		localEnabled = false;
		scanEnabled = false;
		zhushouEnabled = false;
		importEnabled = false;
		int size = sourceList.size();
		for (int i = 0; i < size; i++) {
			if (((KeyValue) sourceList.get(i)).key.equals("97")) {
				localEnabled = true;
			} else if (((KeyValue) sourceList.get(i)).key.equals("98")) {
				scanEnabled = true;
			} else if (((KeyValue) sourceList.get(i)).key.equals("96")) {
				// label 96 enables no list here
			} else if (((KeyValue) sourceList.get(i)).key.equals("95")) {
				zhushouEnabled = true;
			} else if (((KeyValue) sourceList.get(i)).key.equals("94")) {
				importEnabled = true;
			}
		}

		// Rebuilt from scratch. Enabled lists join only when non-empty, but the auto list joins
		// whenever it is loaded, even when empty.
		candidateLists.clear();
		if (localEnabled) {
			if (localList != null && localList.size() > 0) {
				candidateLists.add(localList);
			}
		}
		if (scanEnabled) {
			if (shakeScanList != null && shakeScanList.size() > 0) {
				candidateLists.add(shakeScanList);
			}
		}
		if (shakeAutoList != null) {
			candidateLists.add(shakeAutoList);
		}
		if (zhushouEnabled) {
			if (zhushouList != null && zhushouList.size() > 0) {
				candidateLists.add(zhushouList);
			}
		}
		if (importEnabled) {
			if (importList != null && importList.size() > 0) {
				candidateLists.add(importList);
			}
		}
	}

}
