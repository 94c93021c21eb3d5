/*
 * When the delayed ringing-call unlock fires, calls tryUnlock(true, true) on the
 * PhoneStateReceiver's manager.
 */
package com.evrovan.wallpaper.lock.receiver;

class PhoneUnlockRunnable implements Runnable {
    private final PhoneStateReceiver receiver;

    PhoneUnlockRunnable(PhoneStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.lockManager.tryUnlock(true, true);
    }
}
