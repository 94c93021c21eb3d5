/*
 * Completes the animated path of FingerItemController.hideFinger. animatingOut is set while the
 * animation runs; at its end the finger view is removed and the hide listener gets the base view.
 */
package com.evrovan.wallpaper.lock;

import android.view.View;
import android.view.animation.Animation;

class FingerFadeOutListener
  implements Animation.AnimationListener
{
  final FingerItemController item;

  FingerFadeOutListener(FingerItemController item)
  {
    this.item = item;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // GONE is applied only here, so the view stays drawn while it shrinks and fades.
    item.fingerView.setVisibility(View.GONE);
    item.animatingOut.set(false);
    if (item.hideListener != null)
      item.hideListener.onViewHidden(item.baseView);
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
    item.animatingOut.set(true);
  }
}
