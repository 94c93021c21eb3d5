/*
 * Lets the user pick the lock type from three rows: slide, pattern and PIN, each wired to a
 * listener holding this activity. A pattern result arriving under request 100 with result 3 stores
 * the password as PATTERN. The screen then returns to SettingLockActivity with entry type 5, which
 * skips that screen's lock check in initLockState and makes its finish path only finish.
 */
package com.evrovan.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.lock.password.PwdManager;
import com.evrovan.wallpaper.lock.password.PwdType;
import com.evrovan.wallpaper.widgets.ItemSettingRelativeLayout;

public class SettingLockTypeActivity extends Activity implements View.OnClickListener {

    static final String logTag = SettingLockTypeActivity.class.getSimpleName();

    private ItemSettingRelativeLayout slidItem;
    private ItemSettingRelativeLayout patternItem;
    private ItemSettingRelativeLayout pinItem;

    private void initViews() {

        findViewById(R.id.ib_back).setOnClickListener(this);

        slidItem = (ItemSettingRelativeLayout) findViewById(R.id.item_lock_type_slid);
        patternItem = (ItemSettingRelativeLayout) findViewById(R.id.item_lock_type_patten);
        pinItem = (ItemSettingRelativeLayout) findViewById(R.id.item_lock_type_number);

        setSlidListener();
        setPatternListener();
        setPinListener();
    }

    private void setSlidListener() {

        slidItem.setOnItemListener(new ClearPasswordClickListener(this));
    }

    private void setPinListener() {

        pinItem.setOnItemListener(new NoopClickListener(this));
    }

    private void setPatternListener() {

        patternItem.setOnItemListener(new PatternSetClickListener(this));
    }

    /**
     * Finishes first, then opens the settings screen with "key_enter_type" 5.
     */
    final void returnToSettings() {

        finish();
        Intent lockIntent = new Intent(this, SettingLockActivity.class);
        lockIntent.putExtra("key_enter_type", 5);
        startActivity(lockIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 100 with result 3 and non-null data is handled; the new password is read
        // from the "KEY_PWD" extra.
        if (requestCode == 100) {
            switch (resultCode) {
                case 3:
                    if (data != null) {
                        String pwd = data.getExtras().getString("KEY_PWD");
                        PwdManager.savePwdAndType(pwd, PwdType.PATTERN);
                        returnToSettings();
                    }
                    break;
            }
        }
    }

    /**
     * The back button also routes here, so both exits use the slide-out animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_lock_type);
        initViews();
    }

}
