/*
 * Runnable that closes the guide by reusing EnterClickListener. Passing a null view works because
 * that listener never reads its view.
 */
package com.evrovan.wallpaper;

/**
 * Leaves the new-feature guide, if it is still showing, as its enter button does.
 */
class DelayedDismissTask implements Runnable {
    @Override
    public void run() {
        LeShareGuide guide = (LeShareGuide) ActivityHolder.getCurrentActivity();
        if (guide != null) {
            new EnterClickListener(guide).onClick(null);
        }
    }
}
