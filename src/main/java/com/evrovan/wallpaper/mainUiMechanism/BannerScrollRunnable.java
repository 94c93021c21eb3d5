package com.evrovan.wallpaper.mainUiMechanism;

class BannerScrollRunnable implements Runnable {
    private BannerTimerTask task;

    BannerScrollRunnable(BannerTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        int count = task.mainFragment.bannerAdapter.getCount();
        // Moves only with more than one page and while no finger drags the banner. Example: count 5 and current
        // 4 give next 0.
        if (count > 1 && !task.mainFragment.bannerPager.isDragging()) {
            int next = (task.mainFragment.bannerPager.getCurrentItem() + 1) % count;
            task.mainFragment.bannerPager.setCurrentItem(next, true);
        }
    }
}
