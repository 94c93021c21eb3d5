/*
 * Advances the SwitchButton's animation by one step per run and schedules itself again through
 * MainThreadHandler until animating is false.
 */
package com.evrovan.wallpaper;

final class SwitchButtonRecheckTask implements Runnable {
    final SwitchButton button;

    SwitchButtonRecheckTask(SwitchButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        // Keeps re-scheduling itself while the button is animating.
        if (button.animating) {
            button.stepAnimation();
            MainThreadHandler.schedule(this);
        }
    }
}
