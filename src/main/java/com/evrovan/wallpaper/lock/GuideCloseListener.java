/*
 * Click handler that closes the guide window activity without setting any result.
 */
package com.evrovan.wallpaper.lock;

import android.view.View;

class GuideCloseListener implements View.OnClickListener {
  final GuideWindowActivity activity;

  GuideCloseListener(GuideWindowActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
