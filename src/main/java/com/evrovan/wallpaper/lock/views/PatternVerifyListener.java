/*
 * Checks a finished pattern against the saved password for a LockViewGroup. The cells become an
 * index string, which is hashed and compared with the stored value. A match unlocks and clears the
 * pattern. A mismatch shows the wrong state and the error text and schedules clearPatternRunnable.
 */
package com.evrovan.wallpaper.lock.views;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.lock.password.PwdManager;
import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.lock.utils.PatternUtils;

import java.util.List;

class PatternVerifyListener implements PatternListener {
    final LockViewGroup group;

    PatternVerifyListener(LockViewGroup group) {
        this.group = group;
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List pattern) {
    }

    @Override
    public void onPatternStart() {
        // Cancels any clear still pending from an earlier wrong attempt, so it cannot wipe the
        // pattern now being drawn; the display then returns to correct.
        this.group.patternView.removeCallbacks(this.group.clearPatternRunnable);
        this.group.patternView.setDisplayMode(DisplayMode.Correct);
    }

    @Override
    public void onPatternComplete(List pattern) {
        String verifyStr = PatternUtils.toIndexString(pattern);
        String lockStr = PwdManager.getPassword(this.group.getContext());

        // The stored password is the argument to equals, so a null one simply fails the match.
        if (LockUtils.hash(verifyStr).equals(lockStr)) {
            this.group.unlock();
            this.group.patternView.clearPattern();
        } else {
            // After a wrong pattern, clearPatternRunnable runs 1000 ms later unless a new pattern
            // starts first.
            this.group.patternView.postDelayed(this.group.clearPatternRunnable, 1000L);
            this.group.patternView.setDisplayMode(DisplayMode.Wrong);
            this.group.patternMsgView.setText(R.string.lock_pwd_error);
        }
    }
}
