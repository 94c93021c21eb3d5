/*
 * Runs on PageLoadRunnable's handler and passes the skipped request's mode, id, page and time
 * unchanged, so the retried load is the same request.
 */
package com.evrovan.wallpaper.mainUiMechanism;

/**
 * Asks the ListLoader again for a page that a running load of the same list made it skip.
 */
class PageRetryRunnable implements Runnable {

    final PageLoadRunnable skipped;

    PageRetryRunnable(PageLoadRunnable skipped) {
        this.skipped = skipped;
    }

    @Override
    public void run() {
        skipped.owner.startList(skipped.mode, skipped.cateId, skipped.page, skipped.time);
    }
}
