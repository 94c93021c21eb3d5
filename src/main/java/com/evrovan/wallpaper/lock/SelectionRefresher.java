/*
 * Scrolls the owning fragment's skinList to selectedPosition and redraws it. The position is read
 * when the runnable runs, not when it is created.
 */
package com.evrovan.wallpaper.lock;

class SelectionRefresher implements Runnable {
    final SkinListFragment owner;

    SelectionRefresher(SkinListFragment owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.skinList.setSelection(this.owner.selectedPosition);
        this.owner.skinList.invalidate();
    }
}
