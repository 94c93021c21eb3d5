/*
 * Shows the guide layout and attaches GuideConfirmListener to the enter button and
 * GuideCloseListener to the close text, handing each of them this activity.
 */
package com.evrovan.wallpaper.lock;

import android.app.Activity;
import android.os.Bundle;

import com.sdgg.gsdgasdgergrg.R;

/**
 * A guide card over the screen that opened it; confirming returns result 100.
 */
public class GuideWindowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_window);
        findViewById(R.id.ib_enter).setOnClickListener(new GuideConfirmListener(this));
        findViewById(R.id.tv_close).setOnClickListener(new GuideCloseListener(this));
    }
}
