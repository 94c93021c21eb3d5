/*
 * Builds the tools panel. onActivityCreated casts the host activity to ToolsListener, then
 * initViews sizes rows from the screen width, attaches the entry listeners and starts async tasks
 * for the wallpaper count, the background image and the on/off states. show and hide keep a shown
 * flag that initViews also applies, so a hide before the view exists still takes effect. The
 * refresh methods update single labels later; they call getView() and need the view to exist.
 */
package com.evrovan.wallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.lock.LockManager;
import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.util.WallpaperConfig;

/**
 * Fragment holding the tool entries; every click is forwarded to toolsListener, which
 * onActivityCreated takes from getActivity() by a cast.
 */
public class WallpaperToolsFragment extends Fragment {
    /**
     * Assigned in initViews; WpCountTask writes the count into it when the count arrives.
     */
    TextView countView;
    /**
     * Screen width in pixels, set in initViews; BackgroundLoadTask reads it as the target bitmap
     * width.
     */
    int screenWidth;
    private int screenHeight;

    /**
     * Set true once onActivityCreated has run initViews, and back to false in onDestroyView.
     */
    private boolean resumed = false;
    /**
     * Desired visibility, true by default; initViews applies false once the view exists.
     */
    private boolean shown = true;

    ToolsListener toolsListener = null;

    private void initViews() {
        screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;

        RelativeLayout rlBg = (RelativeLayout) getView().findViewById(R.id.rl_bg);
        LinearLayout.LayoutParams bgParams = (LinearLayout.LayoutParams) rlBg.getLayoutParams();
        // The background keeps an 800:1080 ratio to the screen width: 720 px wide gives
        // 720*800/1080 = 533 after integer division. It is set before loadBackground, whose task
        // reads this height as its decode target.
        bgParams.height = screenWidth * 800 / 1080;

        SwitchButton btnSwitch = (SwitchButton) getView().findViewById(R.id.btn_switch);
        RelativeLayout.LayoutParams switchParams = (RelativeLayout.LayoutParams) btnSwitch.getLayoutParams();
        // The rows get a right margin of a fifth of the screen width plus 20 dp converted by
        // dipToPx, while rl0 gets the fifth alone; 1080 px wide gives a fifth of 216.
        switchParams.rightMargin = screenWidth / 5 + UiUtils.dipToPx(getActivity(), 20);

        RelativeLayout layout0 = (RelativeLayout) getView().findViewById(R.id.rl0);
        RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) layout0.getLayoutParams();
        params0.rightMargin = screenWidth / 5;

        ImageButton ibScan = (ImageButton) getView().findViewById(R.id.ib_scan);
        ibScan.setOnClickListener(new ScanClickListener(this));

        RelativeLayout layoutCount = (RelativeLayout) getView().findViewById(R.id.layout_count);
        RelativeLayout.LayoutParams countParams = (RelativeLayout.LayoutParams) layoutCount.getLayoutParams();
        countParams.rightMargin = screenWidth / 5 + UiUtils.dipToPx(getActivity(), 20);

        RelativeLayout rlViewScanImages = (RelativeLayout) getView().findViewById(R.id.rl_view_scan_images);
        rlViewScanImages.setOnClickListener(new ScanImagesClickListener(this));

        RelativeLayout layoutState = (RelativeLayout) getView().findViewById(R.id.layout_state);
        RelativeLayout.LayoutParams stateParams = (RelativeLayout.LayoutParams) layoutState.getLayoutParams();
        stateParams.rightMargin = screenWidth / 5 + UiUtils.dipToPx(getActivity(), 20);

        RelativeLayout rlViewLockSetting = (RelativeLayout) getView().findViewById(R.id.rl_view_lock_setting);
        // When supportsApi14 is false the lock row is hidden, but its listener is still attached.
        if (!LockUtils.supportsApi14()) {
            rlViewLockSetting.setVisibility(View.GONE);
        }
        rlViewLockSetting.setOnClickListener(new LockSettingClickListener(this));

        TextView tvStatus = (TextView) getView().findViewById(R.id.tv_status);
        RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) tvStatus.getLayoutParams();
        statusParams.rightMargin = screenWidth / 5 + UiUtils.dipToPx(getActivity(), 20);

        RelativeLayout rlViewShakeSetting = (RelativeLayout) getView().findViewById(R.id.rl_shake_setting);
        rlViewShakeSetting.setOnClickListener(new ShakeSettingClickListener(this));

        RelativeLayout rlCreateShortcut = (RelativeLayout) getView().findViewById(R.id.rl_create_shortcut);
        rlCreateShortcut.setOnClickListener(new CreateShortcutClickListener(this));

        RelativeLayout rlChangeWpSource = (RelativeLayout) getView().findViewById(R.id.rl_change_wp_source);
        rlChangeWpSource.setOnClickListener(new ChangeSourceClickListener(this));

        RelativeLayout rlViewFeedback = (RelativeLayout) getView().findViewById(R.id.rl_feedback);
        rlViewFeedback.setOnClickListener(new FeedbackClickListener(this));

        RelativeLayout rlViewAppSetting = (RelativeLayout) getView().findViewById(R.id.rl_setting);
        rlViewAppSetting.setOnClickListener(new SettingClickListener(this));
        countView = (TextView) getView().findViewById(R.id.wp_count);
        // countView must be assigned before this call, since WpCountTask writes to it; the count,
        // background and states all load asynchronously.
        refreshWpCount();
        loadBackground();
        refreshStates();

        // Applies a hide() that was called before the view existed.
        if (!shown) {
            getView().setVisibility(View.INVISIBLE);
        }
    }

    private void loadBackground() {
        RelativeLayout layout = (RelativeLayout) getView().findViewById(R.id.rl_bg);
        new BackgroundLoadTask(this, layout).execute();
    }

    /**
     * Reports whether initViews has run and the view has not been destroyed; the refresh methods
     * call getView(), which needs that view.
     */
    public boolean isPanelResumed() {
        return resumed;
    }

    public void show() {
        shown = true;
        // getView() can be null before the view exists; then only the flag changes and initViews applies
        // it.
        if (getView() != null && getView().getVisibility() == View.INVISIBLE) {
            getView().setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        shown = false;
        // Switches only between VISIBLE and INVISIBLE, as show() does, so a view set to GONE
        // elsewhere is left alone.
        if (getView() != null && getView().getVisibility() == View.VISIBLE) {
            getView().setVisibility(View.INVISIBLE);
        }
    }

    public void refreshStates() {
        new StateRefreshTask(this).execute();
    }

    public void refreshWpCount() {
        new WpCountTask(this).execute();
    }

    /**
     * Synchronous counterpart of bit 0x02 in StateRefreshTask; it reads the config on the calling
     * thread.
     */
    public void refreshSwitchState() {
        TextView tvState = (TextView) getView().findViewById(R.id.tv_status);
        if (WallpaperConfig.getInstance().getShake()) {
            tvState.setText(R.string.switch_state_on);
        } else {
            tvState.setText(R.string.switch_state_off);
        }
    }

    public void refreshWpState() {
        TextView tvState = (TextView) getView().findViewById(R.id.wp_state);
        // Unlike StateRefreshTask, which reads getLockState, this label follows the return of
        // LockManager.startLockIfEnabled, and that call runs on every refresh.
        if (LockManager.startLockIfEnabled(getActivity())) {
            tvState.setText(R.string.switch_state_on);
        } else {
            tvState.setText(R.string.switch_state_off);
        }
    }

    /**
     * Synchronous counterpart of bit 0x04 in StateRefreshTask.
     */
    public void refreshRebackMark() {
        ImageView imgMark = (ImageView) getView().findViewById(R.id.reback_marked);
        if (WallpaperConfig.getInstance().getRebackState()) {
            imgMark.setVisibility(View.VISIBLE);
        } else {
            imgMark.setVisibility(View.GONE);
        }
    }

    /**
     * Same as refreshWpCount.
     */
    public void refreshCount() {
        refreshWpCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's layout_ attributes are not resolved
        // against container.
        return inflater.inflate(R.layout.wp_tools, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The object returned by getActivity() must implement ToolsListener, or this cast throws
        // ClassCastException.
        toolsListener = (ToolsListener)getActivity();
        initViews();
        // resumed becomes true only after initViews has finished.
        resumed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears resumed so isPanelResumed returns false once the view is gone; a later
        // onActivityCreated sets it again.
        resumed = false;
    }
}
