/*
 * Posted by FingerItemController.scheduleShow when the line check fails. If the item states are
 * not lockscreen-only, it shows the finger and anchors it to the current item view.
 */
package com.evrovan.wallpaper.lock;

class DelayedFingerFallbackTask
  implements Runnable
{
  final FingerItemController item;

  DelayedFingerFallbackTask(FingerItemController item)
  {
    this.item = item;
  }

  @Override
  public void run()
  {
    if (!item.itemStates.isLockscreenOnly())
    {
      item.showFinger();
      item.updateItemLocation(item.itemStates.getCurrentItemView());
    }
  }
}
