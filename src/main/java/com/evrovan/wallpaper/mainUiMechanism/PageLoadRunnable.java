/*
 * Runs its CategoryLoader on the current thread, then looks at the handler's answered flag. If no
 * answer came, it posts a PageRetryRunnable 200 ms later. That runnable starts the same request
 * again through owner.startList, using the values kept in these final fields.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import com.evrovan.wallpaper.net.CategoryLoader;

/**
 * Loads a page of a list for a ListLoader on a pool thread. A list that is being loaded already
 * is skipped without an answer; the other load's answer goes to the registered callbacks only, so
 * the page is asked for again 200 ms later.
 */
class PageLoadRunnable implements Runnable {

    final ListLoader owner;
    final CategoryLoader loader;
    final ListLoader.ResultHandler handler;
    final int mode;
    final String cateId;
    final int page;
    final long time;

    PageLoadRunnable(ListLoader owner, CategoryLoader loader, ListLoader.ResultHandler handler, int mode,
            String cateId, int page, long time) {
        this.owner = owner;
        this.loader = loader;
        this.handler = handler;
        this.mode = mode;
        this.cateId = cateId;
        this.page = page;
        this.time = time;
    }

    @Override
    public void run() {
        loader.run();
        if (!handler.answered) {
            handler.postDelayed(new PageRetryRunnable(this), 200);
        }
    }
}
