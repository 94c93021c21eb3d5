/*
 * Resets a LockPatternFragment's pattern view and tells its pattern listener, reading both fields
 * directly from the fragment.
 */
package com.evrovan.wallpaper.lock;

class PatternResetRunnable implements Runnable {
	final LockPatternFragment activity;

	PatternResetRunnable(LockPatternFragment lockpatternfragment) {
		activity = lockpatternfragment;
	}

	@Override
	public void run() {
		// Clears the grid, then notifies the listener as if the user had cleared it.
		activity.patternView.clearPattern();
		activity.patternListener.onPatternCleared();
	}

}
