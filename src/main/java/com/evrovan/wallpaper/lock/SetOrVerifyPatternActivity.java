/*
 * Builds the pattern fragment and the skin strip fragment, and owns the SkinSelectionModel that
 * both share. It routes their callbacks: message text to the message view, a skin choice to a
 * pattern redraw, and edit-mode changes to the done button's visibility. On first creation it
 * passes the mode and the saved password to the pattern fragment as arguments; after recreation it
 * finds the fragments the FragmentManager restored. Skin results from SkinListActivity are
 * forwarded to both fragments before the model reloads.
 */
package com.evrovan.wallpaper.lock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.util.WallpaperConfig;

/**
 * Sets (TYPE_FUNCTION 1) or verifies (TYPE_FUNCTION 0, saved password in KEY_PWD) the unlock
 * pattern, with the skin strip below the grid. Results: 1 verified, 3 set (pattern in KEY_PWD);
 * back gives 2 or 4.
 */
public class SetOrVerifyPatternActivity extends FragmentActivity implements LockMessageListener, SkinActionListener {
    /**
     * Read by this package's listeners; 1 sets a pattern and 0 verifies one.
     */
    int mode;
    /**
     * Made visible by onSkinDeleted and made invisible again by onSkinsRefreshed.
     */
    View editDoneView;
    View guideView;
    /**
     * Package-visible so that PatternTouchListener can hide its panel when drawing starts.
     */
    SkinListFragment skinListFragment;
    private LockPatternFragment patternFragment;
    private TextView messageView;
    private SkinSelectionModel skinSelectionModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_or_verify_pattern);
        // A missing extra gives 0, so verifying is the default mode.
        mode = getIntent().getIntExtra("TYPE_FUNCTION", 0);
        // Built before the fragments attach: both take it in onActivityCreated.
        skinSelectionModel = new SkinSelectionModel(this);

        messageView = (TextView) findViewById(R.id.tv_msg);
        messageView.setOnClickListener(new HidePanelClickListener(this));
        findViewById(R.id.rl).setOnTouchListener(new HidePanelTouchListener(this));
        findViewById(R.id.ib_back).setOnClickListener(new FinishClickListener(this));
        editDoneView = findViewById(R.id.tv_close);
        editDoneView.setOnClickListener(new ExitEditModeClickListener(this));
        guideView = findViewById(R.id.note_tv);
        guideView.setOnClickListener(new HideViewClickListener(this));
        // The showing is counted before the tip becomes visible, which lets WallpaperConfig decide
        // whether later launches show it again.
        if (WallpaperConfig.getInstance().shouldShowDelSkinTips()) {
            WallpaperConfig.getInstance().increaseDelSkinTipsCount();
            guideView.setVisibility(View.VISIBLE);
        }

        FragmentManager manager = getSupportFragmentManager();
        // Fragments are added only on a fresh start, because after recreation the FragmentManager
        // has already restored them and adding again would put duplicates in the containers.
        if (savedInstanceState == null) {
            patternFragment = new LockPatternFragment();
            Bundle args = new Bundle();
            args.putInt("TYPE_FUNCTION", mode);
            // The password travels in the fragment's arguments, which are kept with the fragment
            // across recreation.
            args.putString("KEY_PWD", getIntent().getStringExtra("KEY_PWD"));
            patternFragment.setArguments(args);
            skinListFragment = new SkinListFragment();
            // One transaction adds both fragments, so they attach together.
            manager.beginTransaction().add(R.id.fl_pattern, patternFragment).add(R.id.fl_skin_list, skinListFragment).commit();
        } else {
            // Found by container id; the casts assume each container still holds the fragment type
            // it was given on first creation.
            patternFragment = (LockPatternFragment) manager.findFragmentById(R.id.fl_pattern);
            skinListFragment = (SkinListFragment) manager.findFragmentById(R.id.fl_skin_list);
        }
    }

    /**
     * Fragments fetch the shared model here. It is null until onCreate has run past the line that
     * builds it.
     */
    SkinSelectionModel getSkinSelectionModel() {
        return skinSelectionModel;
    }

    /**
     * SkinListActivity (request 100) may have downloaded or applied skins: both fragments and the
     * strip's list catch up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes go only to super. For request 100 the order is the strip, then the
        // pattern fragment, then the model reload.
        if (requestCode == 100) {
            skinListFragment.onActivityResult(requestCode, resultCode, data);
            patternFragment.onActivityResult(requestCode, resultCode, data);
            skinSelectionModel.reload();
        }
    }

    @Override
    public void showMessage(String message) {
        // Replaces any earlier text; nothing here clears it later.
        messageView.setText(message);
    }

    /**
     * The last message stays while the next pattern is drawn.
     */
    @Override
    public void onReset() {
    }

    /**
     * Left empty: completing a pattern changes nothing in this activity.
     */
    @Override
    public void onCompleted() {
    }

    /**
     * Edit mode began: the done button appears.
     */
    @Override
    public void onSkinDeleted() {
        // VISIBLE here and INVISIBLE in onSkinsRefreshed, so the button keeps its space and the
        // layout does not shift.
        editDoneView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSkinSelected() {
        // A new skin changes how the grid is drawn, so the pattern fragment redraws with it.
        patternFragment.refreshPattern();
    }

    /**
     * Edit mode ended elsewhere: the done button goes.
     */
    @Override
    public void onSkinsRefreshed() {
        editDoneView.setVisibility(View.INVISIBLE);
    }
}
