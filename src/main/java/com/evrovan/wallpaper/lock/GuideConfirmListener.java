/*
 * Click handler that confirms the guide: it sets result code 100 for the caller, then finishes the
 * activity.
 */
package com.evrovan.wallpaper.lock;

import android.view.View;

class GuideConfirmListener implements View.OnClickListener {
  final GuideWindowActivity activity;

  GuideConfirmListener(GuideWindowActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.setResult(100);
    activity.finish();
  }
}
