/*
 * Shows the guide layout. The outer view rl finishes the activity when tapped; the inner card ll
 * has its own listener.
 */
package com.evrovan.wallpaper;

import android.app.Activity;
import android.os.Bundle;

import com.sdgg.gsdgasdgergrg.R;

/**
 * Tells about the input-method skin; a tap beside the card closes it.
 */
public class ShurufaGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shurufa_guide);
        findViewById(R.id.rl).setOnClickListener(new ShurufaGuideFinishListener(this));
        // Giving the card a click listener stops taps on it from reaching rl, so only taps outside
        // the card close the guide.
        findViewById(R.id.ll).setOnClickListener(new ShurufaGuideNoopListener(this));
    }
}
