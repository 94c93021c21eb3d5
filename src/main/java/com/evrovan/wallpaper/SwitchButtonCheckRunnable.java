/*
 * Holds a switch button and a checked value and applies it when run, so the change can be posted
 * to run later instead of at once.
 */
package com.evrovan.wallpaper;

class SwitchButtonCheckRunnable implements Runnable
{
    final boolean checked;
    final SwitchButton switchButton;
    
    SwitchButtonCheckRunnable(final SwitchButton switchButton, final boolean checked) {
        this.switchButton = switchButton;
        this.checked = checked;
    }
    
    @Override
    public void run() {
        this.switchButton.setChecked(this.checked);
    }
}
