/*
 * Timer task that, on each tick of the timer thread, posts one banner scroll step onto the
 * activity's UI thread.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import java.util.TimerTask;

class BannerTimerTask extends TimerTask {
    final MainFragment mainFragment;
    BannerTimerTask(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void run() {
        mainFragment.getActivity().runOnUiThread(new BannerScrollRunnable(this));
    }
}
