package com.evrovan.wallpaper.mainUiMechanism;

import java.util.Timer;

/**
 * Ticks every 5000 ms, with the first tick at once.
 */
class BannerTimer {
    final MainFragment mainFragment;
    private Timer timer = null;
    BannerTimer(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    /**
     * Any earlier timer is cancelled first, so repeated a() calls never leave two schedules
     * running.
     */
    public void a() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new BannerTimerTask(mainFragment),0,5*1000);
    }

    public void b() {
        timer.cancel();
    }

}
