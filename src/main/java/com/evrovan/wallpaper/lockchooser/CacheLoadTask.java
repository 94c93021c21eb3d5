/*
 * Refills the chooser's pending queue from its candidate lists, and is meant to be run on its own
 * thread. It does nothing while the chooser's loading flag is already set. When built with
 * applyFirst, it then takes the head of the queue and applies it as the wallpaper.
 */
package com.evrovan.wallpaper.lockchooser;

import com.evrovan.wallpaper.model.DataItem;

class CacheLoadTask implements Runnable {

	final LockWallpaperChooser chooser;
	private boolean applyFirst = false;
	public CacheLoadTask(LockWallpaperChooser chooser,boolean  applyFirst) {
		this.chooser = chooser;
		this.applyFirst = false;
		this.applyFirst = applyFirst;
	}

	private void fillCandidates() {
		chooser.fillQueue(chooser.candidateLists);
	}

	@Override
	public void run() {
		if(!chooser.loading){
			chooser.loading = true;
			try{
				fillCandidates();
			}catch(Exception e){
				e.printStackTrace();
			}
			// The flag is cleared even when filling fails, because any exception is caught and
			// printed above.
			chooser.loading = false;
			if(applyFirst){
				DataItem it = null;
				// Locks pendingList because advance and fillQueue also change it from other
				// threads.
				synchronized (chooser.pendingList) {
					if(chooser.pendingList.size()>0){
						it = (DataItem) chooser.pendingList.remove(0);
					}
				}
				if(it!=null)
					chooser.applyWallpaper(it);
			}
		}
	}
}
