/*
 * Pattern listener for LockPatternFragment that runs one of two flows, chosen by the fragment's
 * type. Type 0 checks a drawn pattern against the stored hash. Type 1 records a new pattern in two
 * passes and returns it once both passes match. Failed attempts show the Wrong display and post
 * the fragment's resetRunnable one second later.
 */
package com.evrovan.wallpaper.lock;

import android.content.Intent;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.lock.views.DisplayMode;
import com.evrovan.wallpaper.lock.views.PatternListener;

import java.util.List;

class PatternCallback
		implements PatternListener {
	final LockPatternFragment activity;

	PatternCallback(LockPatternFragment lockpatternfragment) {
		activity = lockpatternfragment;
	}

	@Override
	public void onPatternStart() {
		// Cancels any pending reset so that it cannot clear a pattern the user has just begun to
		// draw.
		activity.patternView.removeCallbacks(activity.resetRunnable);
		activity.patternView.setDisplayMode(DisplayMode.Correct);
		activity.hintView.onReset();
	}

	@Override
	public void onPatternCellAdded(List list) {
	}

	@Override
	public void onPatternCleared() {
	}

	@Override
	public void onPatternComplete(List list) {
		// This string is hashed for type 0 and compared directly for type 1.
		String s = com.evrovan.wallpaper.lock.utils.PatternUtils.toIndexString(list);
		// Only the hash of the drawn pattern is compared with the saved password.
		if (activity.type == 0) {
			if (com.evrovan.wallpaper.lock.utils.LockUtils.hash(s).equals(activity.password)) {
				activity.getActivity().setResult(1);
				activity.getActivity().finish();
			} else {
				activity.patternView.setDisplayMode(DisplayMode.Wrong);
				activity.patternView.postDelayed(activity.resetRunnable, 1000L);
				activity.hintView.showMessage(activity.getString(R.string.lock_pwd_error));
			}
		} else if (activity.type == 1) {
			// A null firstPattern means no first entry is recorded yet. A first entry with fewer than 2
			// cells is rejected.
			if (activity.firstPattern == null && list.size() < 2) {
				activity.firstPattern = null;
				activity.patternView.postDelayed(activity.resetRunnable, 1000L);
				activity.patternView.setDisplayMode(DisplayMode.Wrong);
				activity.hintView.showMessage(activity.getString(R.string.connect_2_dots));
			} else if (activity.firstPattern == null) {
				// The first pass is accepted and stored unhashed, and the view is cleared after
				// one second for the confirming draw.
				activity.firstPattern = s;
				activity.patternView.postDelayed(activity.resetRunnable, 1000L);
				activity.hintView.showMessage(activity.getString(R.string.lock_pwd_confirm));
			} else if (s.equals(activity.firstPattern)) {
				Intent intent = new Intent();
				// The returned KEY_PWD extra holds the raw index string, not its hash.
				intent.putExtra("KEY_PWD", s);
				activity.getActivity().setResult(3, intent);
				activity.getActivity().finish();
			} else {
				// A mismatch discards the first pass, so the user starts over with a new first
				// pattern.
				activity.firstPattern = null;
				activity.patternView.postDelayed(activity.resetRunnable, 1000L);
				activity.patternView.setDisplayMode(DisplayMode.Wrong);
				activity.hintView.showMessage(activity.getString(R.string.confirm_error));
			}
		}
	}

}
