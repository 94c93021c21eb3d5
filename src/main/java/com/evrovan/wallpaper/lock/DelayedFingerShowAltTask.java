/*
 * Posted by scheduleShow when the line matches and the guide is not due but the lock is on. At run
 * time it rechecks the line match and that not all items are enabled, then shows and places the
 * finger.
 */
package com.evrovan.wallpaper.lock;

import com.evrovan.wallpaper.lock.utils.LockUtils;

class DelayedFingerShowAltTask
  implements Runnable
{
  final FingerItemController item;

  DelayedFingerShowAltTask(FingerItemController item)
  {
    this.item = item;
  }

  @Override
  public void run()
  {
    if ((LockUtils.isLineMatched()) && (!item.itemStates.isAllItemsEnabled()))
    {
      item.showFinger();
      item.updateItemLocation(item.itemStates.getCurrentItemView());
    }
  }
}
