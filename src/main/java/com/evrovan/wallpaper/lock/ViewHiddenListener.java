/*
 * Callback that FingerItemController invokes with its base view once the finger view is hidden.
 */
package com.evrovan.wallpaper.lock;

import android.view.View;

public abstract interface ViewHiddenListener
{
  public abstract void onViewHidden(View view);
}
