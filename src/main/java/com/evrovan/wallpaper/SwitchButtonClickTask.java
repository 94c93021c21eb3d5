/*
 * Runs performClick on the held SwitchButton, which fires its click handling as if the button were
 * tapped.
 */
package com.evrovan.wallpaper;

final class SwitchButtonClickTask implements Runnable {

    final SwitchButton button;

    SwitchButtonClickTask(SwitchButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.performClick();
    }
}
