/*
 * Shows and hides a finger guide view over the current item of an ItemStateManager, placed by that
 * item's position. The constructor registers for global layout on the item view, and the first
 * layout pass calls scheduleShow. That picks one of three delayed tasks from lock settings, line
 * match and guide preference; each task checks a condition of its own before calling showFinger
 * and updateItemLocation. The fade flags decide whether show and hide animate, and the fade
 * listeners hold animatingIn and animatingOut while an animation runs. Hiding ends by passing the
 * last base view to hideListener.
 */
package com.evrovan.wallpaper.lock;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.util.WallpaperConfig;
import com.evrovan.wallpaper.widgets.FingerView;

import java.util.concurrent.atomic.AtomicBoolean;

public class FingerItemController implements ViewTreeObserver.OnGlobalLayoutListener
{
  private static final String TAG = FingerItemController.class.getSimpleName();
  /**
   * Must be a FingerView, because updateItemLocation casts it to set the item rectangle.
   */
  View fingerView;
  ItemStateManager itemStates;
  /**
   * Last view given to updateItemLocation, stored even when null, and handed to hideListener after
   * a hide.
   */
  View baseView;
  AtomicBoolean animatingOut = new AtomicBoolean(false);
  AtomicBoolean animatingIn = new AtomicBoolean(false);
  /**
   * Lets onGlobalLayout act only once, because the layout listener stays registered.
   */
  private boolean firstLayout = true;

  ViewHiddenListener hideListener;
  private Activity activity;
  private boolean fadeIn;
  private boolean fadeOut;

  /**
   * Without item states or a current item view no layout listener is added, so scheduleShow never
   * runs on its own.
   */
  public FingerItemController(View fingerView, ItemStateManager itemStates, Activity activity)
  {
    this.fingerView = fingerView;
    this.itemStates = itemStates;
    this.activity = activity;
    if ((this.itemStates != null) && (this.itemStates.getCurrentItemView() != null))
    {
      ViewTreeObserver observer = this.itemStates.getCurrentItemView().getViewTreeObserver();
      if (observer != null)
        observer.addOnGlobalLayoutListener(this);
    }
  }

  final void showFinger()
  {
    // Returning when already visible keeps repeated calls from restarting the animation.
    if ((fingerView == null) || (isVisible())) return;
    fingerView.setVisibility(View.VISIBLE);
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
    alphaAnimation.setDuration(600L);
    alphaAnimation.setAnimationListener(new FingerFadeInListener(this));
    // Pivot type 1 is Animation.RELATIVE_TO_SELF, and 0.5 centres it, so the finger grows from its
    // own centre.
    ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
    scaleAnimation.setDuration(600L);
    // With fadeIn off the view just appears; no animation starts, so animatingIn is left
    // unchanged.
    if (isFadeIn())
    {
      AnimationSet animationSet = new AnimationSet(false);
      animationSet.addAnimation(alphaAnimation);
      animationSet.addAnimation(scaleAnimation);
      fingerView.startAnimation(animationSet);
    }
  }

  public void scheduleShow()
  {
    // While the lock setting process runs, the finger is made invisible and no task is posted.
    if (!WallpaperConfig.getInstance().getLockSettingProcess())
    {
      if (LockUtils.isLineMatched())
      {
        if (UiUtils.shouldShowFingerGuide(activity))
        {
          // new Handler() binds to the calling thread's looper, so the task runs after the current
          // callback, such as the layout pass, returns.
          new Handler().postDelayed(new DelayedFingerShowTask(this), 2L);
        }
        else if (WallpaperConfig.getInstance().getLockState())
        {
          new Handler().postDelayed(new DelayedFingerShowAltTask(this), 2L);
        }

      }
      else if (WallpaperConfig.getInstance().getLockState() || UiUtils.shouldShowFingerGuide(activity))
        new Handler().postDelayed(new DelayedFingerFallbackTask(this), 2L);
    }
    else
    {
      // INVISIBLE, unlike the GONE used by hideFinger, keeps the view's layout space; isVisible
      // reports false either way.
      fingerView.setVisibility(View.INVISIBLE);
    }
  }

  public void updateItemLocation(View view)
  {
    baseView = view;
    if (view == null)
    {
      SilentLog.logDebug(TAG, "updateFingerItemLocation The base view is null.");
      return;
    }

    int[] location = new int[2];
    location[0] = view.getLeft();
    location[1] = view.getTop();

    int xpos = location[0];
    int deviation = 50;
    // The rectangle starts 50 dp below the item's top. For example, top 200 px, 50 dp coming to
    // 100 px and height 80 gives Rect(0, 300, width, 380).
    int ypos = location[1] + UiUtils.dipToPx(activity, deviation);

    int height = view.getHeight();
    SilentLog.logWarn(TAG, "baseView is:" + view.getClass().getSimpleName() + "/ The finger item height is:" + height + "/ xpos is:" + xpos + "/ ypos is:" + ypos);
    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
    ((FingerView)fingerView).setItemViewRect(new Rect(0, ypos, metrics.widthPixels, ypos + height));
  }

  public void setFadeIn(boolean fadeIn)
  {
    this.fadeIn = fadeIn;
  }

  public void setFadeOut(boolean fadeOut)
  {
    this.fadeOut = fadeOut;
  }

  public boolean isVisible()
  {
    return fingerView.getVisibility() == View.VISIBLE;
  }

  public void hideFinger() {
    // Returns when already hidden, so the hide listener is not called twice.
    if ((fingerView == null) || (!isVisible())) return;
    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
    alphaAnimation.setDuration(600L);
    alphaAnimation.setAnimationListener(new FingerFadeOutListener(this));
    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 1, 0.5F, 1, 0.5F);
    scaleAnimation.setDuration(600L);
    if (isFadeOut()) {
      AnimationSet animationSet = new AnimationSet(false);
      animationSet.addAnimation(alphaAnimation);
      animationSet.addAnimation(scaleAnimation);
      fingerView.startAnimation(animationSet);
    }
    else {
      // Without fadeOut the view goes at once and the listener is called synchronously; the
      // animated path calls it from FingerFadeOutListener instead.
      fingerView.setVisibility(View.GONE);
      if (hideListener != null)
        hideListener.onViewHidden(baseView);
    }
  }

  public boolean isFadeIn()
  {
    return fadeIn;
  }

  public boolean isFadeOut()
  {
    return fadeOut;
  }

  @Override
  public void onGlobalLayout() {
    if (firstLayout) {
      firstLayout = false;
      if (itemStates.getCurrentItemView() != null)
        scheduleShow();
    }
  }
}
