package com.evrovan.wallpaper.lock;

class RefreshRunnable implements Runnable {
	final LockPatternFragment activity;

	RefreshRunnable(LockPatternFragment lockpatternfragment) {
		activity = lockpatternfragment;
	}

	@Override
	public void run() {
		// Clears the grid, then notifies the listener as if the user had cleared it.
		activity.patternView.clearPattern();
		activity.patternListener.onPatternCleared();
	}

}
