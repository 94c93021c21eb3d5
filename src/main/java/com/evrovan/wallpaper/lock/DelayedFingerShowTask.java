/*
 * Posted by scheduleShow when the finger guide is due. When it runs, it rechecks the line match
 * and that not all items are enabled, then shows the finger and places it over the current item.
 */
package com.evrovan.wallpaper.lock;

import com.evrovan.wallpaper.lock.utils.LockUtils;

class DelayedFingerShowTask
  implements Runnable
{
  final FingerItemController item;

  DelayedFingerShowTask(FingerItemController item)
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
