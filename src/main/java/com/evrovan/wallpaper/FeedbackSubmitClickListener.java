/*
 * Passes the input's text to FeedbackActivity.submit as typed: untrimmed, and even when empty.
 */
package com.evrovan.wallpaper;

import android.view.View;

/**
 * Sends what the feedback screen's input holds.
 */
class FeedbackSubmitClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submit(activity.input.getText().toString());
    }
}
