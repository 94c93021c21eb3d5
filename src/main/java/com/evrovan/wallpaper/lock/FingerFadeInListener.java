package com.evrovan.wallpaper.lock;

import android.view.animation.Animation;

/**
 * Keeps animatingIn set for the span of the fade-in animation and clears it when that animation
 * ends.
 */
class FingerFadeInListener
  implements Animation.AnimationListener
{
  final FingerItemController item;

  FingerFadeInListener(FingerItemController item)
  {
    this.item = item;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    item.animatingIn.set(false);
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
    item.animatingIn.set(true);
  }
}
