/*
 * Runs the lock-screen settings screen. onCreate sets the application's screenState to 1 and reads
 * "key_enter_type"; initViews then binds six setting rows, builds an ItemStateManager over five of
 * them and a FingerItemController that points at rows, and wires each row to a listener holding
 * this activity. A change to the lock switch goes through onLockSwitchChanged to setLockEnabled,
 * which stores the state, updates the stay-notification switch and runs LockStateRunnable on a new
 * thread. Turning the lock off under a pattern password first runs pattern verification with
 * request 4096. Results from the permission screens merge bits into a mask that drives the row
 * states, and the permission dialog is offered at most once.
 */
package com.evrovan.wallpaper;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.lock.FingerItemController;
import com.evrovan.wallpaper.lock.ItemStateManager;
import com.evrovan.wallpaper.lock.LockSettingItems;
import com.evrovan.wallpaper.lock.LockManager;
import com.evrovan.wallpaper.lock.SetOrVerifyPatternActivity;
import com.evrovan.wallpaper.lock.password.PwdManager;
import com.evrovan.wallpaper.lock.password.PwdType;
import com.evrovan.wallpaper.lock.utils.LockServiceUtil;
import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.SpannableUtil;
import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.util.WallpaperConfig;
import com.evrovan.wallpaper.widgets.CustomDialog;
import com.evrovan.wallpaper.widgets.DialogTextStyle;
import com.evrovan.wallpaper.widgets.FingerView;
import com.evrovan.wallpaper.widgets.ItemSettingRelativeLayout;

import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 锁屏功能的设置
 */
public class SettingLockActivity extends FragmentActivity implements View.OnClickListener {
    private static final String logTag = SettingLockActivity.class.getSimpleName();
    ItemSettingRelativeLayout lockItem;
    private ItemSettingRelativeLayout closeSysLockItem;
    private ItemSettingRelativeLayout stayNotiBarItem;
    ItemSettingRelativeLayout lockValidItem;
    private ItemSettingRelativeLayout autoStartItem;
    private ItemSettingRelativeLayout lockTypeItem;

    FingerItemController fingerController;
    ItemStateManager lockStateManager;
    /**
     * Starts true. A result for request 2 or 4 shows the guide dialog only while this is false,
     * then sets it back to true, so each clearing allows one dialog.
     */
    boolean isResultHandled = true;

    /**
     * Type codes compared in showMiuiGuideDialog: 1 selects the float window text and 2 the
     * auto-start text.
     */
    int dialogTypeFloat = 1;
    private int dialogTypeAutoStart = 2;

    /**
     * Daemon timer: its tasks run on the timer thread, not the UI thread, and it does not keep the
     * process alive. onDestroy cancels it.
     */
    private Timer delayTimer = new Timer(true);
    private AtomicBoolean isInitialChange = new AtomicBoolean(true);

    Handler uiHandler = new SettingLockHandler(this);

    /**
     * Read from "key_enter_type", defaulting to 0. It is 5 when SettingLockTypeActivity reopens
     * this screen.
     */
    private int enterType;

    boolean isSwitchPending = false;

    /**
     * When isLineNameBlank holds, the dialogType picks the float text (five array items) or the
     * auto-start text (four items), and any other type leaves style null. Otherwise the auto-start
     * text with five items is used. Any exception, including an array shorter than the indexes
     * read, is logged and no dialog is shown.
     */
    void showMiuiGuideDialog(int dialogType) {
        try {
            SpannableStringBuilder style = null;

            if (LockUtils.isLineNameBlank()) {
                if (dialogType == this.dialogTypeFloat) {
                    String[] itemArray = getResources().getStringArray(R.array.lock_setting_v6_float_arry);
                    String content = String.format(Locale.CHINA, getString(R.string.custom_dialog_lock_miui_conten6), itemArray[0], itemArray[1], itemArray[2], itemArray[3], itemArray[4]);
                    style = SpannableUtil.buildHighlightedText(content, 1, Color.BLACK, itemArray);
                } else if (dialogType == this.dialogTypeAutoStart) {
                    String[] itemArray = this.getResources().getStringArray(R.array.lock_setting_v6_auto_start_arry);
                    String content = String.format(Locale.CHINA, getString(R.string.custom_dialog_lock_miui_conten61), itemArray[0], itemArray[1], itemArray[2], itemArray[3]);
                    style = SpannableUtil.buildHighlightedText(content, 1, Color.BLACK, itemArray);
                }
            } else {
                String[] itemArray = this.getResources().getStringArray(R.array.lock_setting_miui_auto_start_arry);
                String content = String.format(Locale.CHINA, getString(R.string.custom_dialog_lock_miui_content), itemArray[0], itemArray[1], itemArray[2], itemArray[3], itemArray[4]);
                style = SpannableUtil.buildHighlightedText(content, 1, Color.BLACK, itemArray);
            }
            CustomDialog customDialog = new CustomDialog(SettingLockActivity.this);
            customDialog.setTexts(R.string.custom_dialog_lock_miui_title, R.string.custom_dialog_lock_miui_content, R.string.custom_dialog_lock_miui_posi, R.string.custom_dialog_lock_miui_nega);
            customDialog.setContent(style);
            customDialog.setContentStyle(DialogTextStyle.BOLD); // 文字加粗
            customDialog.show();

            customDialog.setOnDialogClickListener(new LockDialogListener(this));

        } catch (Exception e) {
            SilentLog.logDebug(logTag, "Custom dialog error:" + e.getMessage());
        }
    }

    /**
     * putExtras copies the extras of the given intent onto the MainActivity intent; null starts
     * MainActivity with no extras.
     */
    void startMainWithIntent(Intent intent) {
        Intent mainActivityIntent = new Intent(SettingLockActivity.this, MainActivity.class);
        if (null != intent) {
            mainActivityIntent.putExtras(intent);
        }
        startActivity(mainActivityIntent);
    }


    /**
     * A DelayedLockTimerTask is scheduled 1000 ms after every change. Scheduling on a cancelled
     * Timer throws IllegalStateException, which the catch only logs.
     */
    void onLockSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isInitialChange.getAndSet(false)) {
            lockItem.setSwicthBtnEnable(false);
        }
        try {
            delayTimer.schedule(new DelayedLockTimerTask(this), 1000);
        } catch (Exception ex) {
            SilentLog.logDebug(logTag, "mTimer has occus exception:" + ex.getMessage());
        }
        // The UNLOCK broadcast goes out for every switch-off, before any password check.
        if (!isChecked) {// 关闭锁屏
            sendBroadcast(new Intent("com.evrovan.wallpaper.UNLOCK"));
        }
        if (isChecked) {
            setLockEnabled(isChecked);
            return;
        }

        // Turning off depends on the stored password type: a pattern is verified first, with the
        // result arriving in onActivityResult under 4096.
        PwdType pwdType = PwdManager.getCurrentPwdType(SettingLockActivity.this.getApplicationContext());
        if (pwdType.equals(PwdType.PATTERN)) {
            startPatternVerify(4096);
        } else if (pwdType.equals(PwdType.PIN)) {
            // / PIN: nothing to do
        } else if (pwdType.equals(PwdType.SLID)) {
            // / slide to unlock, no verification
            setLockEnabled(isChecked);
        }
    }

    /**
     * 更新常驻通知栏状态.
     */
    void onSwitchToggled(boolean isChecked, boolean applyToAppSettings) {
        // Only a change made by the user, with applyToAppSettings false, records that the user has
        // operated this switch, and it is recorded once.
        if (!applyToAppSettings) {
            if (!WallpaperConfig.getInstance().getLockStayNotiUserOperation()) {
                WallpaperConfig.getInstance().setLockStayNotiUserOperation(true);
            }
        }
        if (isSwitchPending) {
            isSwitchPending = false;
        }
        WallpaperConfig.getInstance().setLockStayStatusBar(isChecked);
        Intent stayBarIntent = new Intent();

        // The action is chosen from the value read back from WallpaperConfig, not from isChecked
        // directly.
        if (WallpaperConfig.getInstance().getLockStayStatusBar()) {
            stayBarIntent.setAction("stay_status_on");
        } else {
            stayBarIntent.setAction("stay_status_off");
        }
        sendBroadcast(stayBarIntent);

        // A user toggle always reports the notification state. An applied change reports only when
        // the switch differs from the stored value; for example, isChecked true while the switch
        // shows false triggers a report.
        if (applyToAppSettings) {
            if (stayNotiBarItem.getSwitchButtonState() != WallpaperConfig.getInstance().getLockStayStatusBar()) {
                LockServiceUtil.reportNotificationState();
            }
        } else {
            LockServiceUtil.reportNotificationState();
        }
    }

    /**
     * 结束页面，并按进入类型决定是否返回主界面
     */
    final void finishWithResult(boolean mIsNotificationStay, boolean lastsetting_lock_Activity) {
        // Types 2 and 3 return to MainActivity with the lock setting extra only when both flags
        // are true. Type 5, used when coming back from the lock type screen, only finishes. Any
        // other type posts StartMainRunnable after 50 ms when only the first flag is set, and
        // otherwise starts MainActivity plainly. Both callers here pass false, false.
        SilentLog.logDebug(logTag, "finishThis");
        // Reset before branching; onCreate set it to 1.
        WallpaperApplication.instance.screenState = 0;
        switch (enterType) {
            case 2:
                if (true == mIsNotificationStay && true == lastsetting_lock_Activity) {
                    Intent seedIntent = new Intent();
                    seedIntent.putExtra("on_new_intent_type", "on_new_intent_type_LOCK_SETTING");
                    startMainWithIntent(seedIntent);
                }
                break;
            case 3:
                if (true == mIsNotificationStay && true == lastsetting_lock_Activity) {
                    Intent seedIntent = new Intent();
                    seedIntent.putExtra("on_new_intent_type", "on_new_intent_type_LOCK_SETTING");
                    startMainWithIntent(seedIntent);
                }
                break;
            case 5:
                break;
            default:
                if (true == mIsNotificationStay && false == lastsetting_lock_Activity) {
                    // The runnable goes to a Handler on the calling thread's looper and runs 50 ms
                    // later, after finish below has been called.
                    new Handler().postDelayed(new StartMainRunnable(this), 50);
                } else {
                    startMainWithIntent(null);
                }
        }
        finish();
        // Slide-out animation for the finishing screen.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    private void initLockState() {
        // Types 2 and 5 never check the lock switch here. Other types check it when
        // UiUtils.isLockScreenOn is false, and type 4 also starts the lock service if the lock is on.
        if (2 != enterType 
            && 5 != enterType && !UiUtils.isLockScreenOn(this)) {
            lockItem.setSwicthButtonChecked(true);
        }

        if (4 == enterType) {
            LockManager.startLockIfEnabled(getApplicationContext());
        }
    }

    /**
     * Each row listener receives this activity and calls back into its package-visible members.
     */
    private void setLockItemListener() {
        lockItem.setOnItemListener(new SettingLockSwitchListener(this));
    }

    private void setCloseSysLockListener() {
        closeSysLockItem.setOnItemListener(new SystemLockDialogClickListener(this));
    }

    private void setLockValidListener() {
        lockValidItem.setOnItemListener(new FloatWindowClickListener(this));
    }

    private void setAutoStartListener() {
        autoStartItem.setOnItemListener(new AutoStartClickListener(this));
    }

    private void setStayNotiBarListener() {

        stayNotiBarItem.setOnItemListener(new StayNotiSwitchListener(this));
    }

    private void setLockTypeListener() {
        lockTypeItem.setOnItemListener(new LockTypeClickListener(this));
    }

    /**
     * Precondition: this runs once, before lockStateManager or fingerController is used, since
     * onCreate and onResume both rely on them.
     */
    private void initViews() {
        lockItem = (ItemSettingRelativeLayout) findViewById(R.id.item_lock);
        closeSysLockItem = (ItemSettingRelativeLayout) findViewById(R.id.item_close_syslock);
        stayNotiBarItem = (ItemSettingRelativeLayout) findViewById(R.id.item_stay_notibar);
        lockValidItem = (ItemSettingRelativeLayout) findViewById(R.id.item_lock_valid);
        autoStartItem = (ItemSettingRelativeLayout) findViewById(R.id.item_lock_auto_start);
        lockTypeItem = (ItemSettingRelativeLayout) findViewById(R.id.item_lock_type);

        lockTypeItem.setItemStateTextColor(getResources().getColor(R.color.setting_lock_type_item_state));
        updateLockTypeText();
        // The stay-notification switch is usable only while the lock is on; setLockEnabled keeps
        // it in step afterwards.
        if (WallpaperConfig.getInstance().getLockState()) {
            stayNotiBarItem.setSwicthBtnEnable(true);
        } else {
            stayNotiBarItem.setSwicthBtnEnable(false);
        }

        FingerView fingerview = ((FingerView) findViewById(R.id.finger_view));
        // Clears the will-not-draw flag so the view's own drawing runs.
        fingerview.setWillNotDraw(false);
        // lockTypeItem is not among the rows handed to the state manager; its label is kept by
        // updateLockTypeText.
        LockSettingItems uiAndListener = new LockSettingItems(lockItem, closeSysLockItem, stayNotiBarItem, lockValidItem, autoStartItem);
        lockStateManager = new ItemStateManager(this, uiAndListener);
        fingerController = new FingerItemController(fingerview, lockStateManager, this);
        fingerController.setFadeOut(false);
        fingerController.setFadeIn(false);
        closeSysLockItem.initItemState();
        lockValidItem.initItemState();

        autoStartItem.initItemState();
        // The float window and auto-start rows are shown and wired only when isLineMatched holds;
        // otherwise they stay gone and have no listeners.
        if (LockUtils.isLineMatched()) {
            lockValidItem.setVisibility(View.VISIBLE);
            autoStartItem.setVisibility(View.VISIBLE);
            setLockValidListener();
            setAutoStartListener();
        } else {
            lockValidItem.setVisibility(View.GONE);
            autoStartItem.setVisibility(View.GONE);
        }
        setLockItemListener();
        setCloseSysLockListener();

        setLockTypeListener();

        lockItem.setSwicthButtonChecked(LockManager.startLockIfEnabled(getApplicationContext()));
        // The stored stay-bar value is applied before that switch's listener is attached, so this
        // initial set cannot reach StayNotiSwitchListener.
        stayNotiBarItem.setSwicthButtonChecked(WallpaperConfig.getInstance().getLockStayStatusBar());
        setStayNotiBarListener();
        findViewById(R.id.ib_back).setOnClickListener(this);

    }

    /**
     * The permission dialog is offered at most once. The stored flag is set even when
     * showPermissionDialog skips the dialog. On MIUI, isAllItemsEnabled decides. Elsewhere
     * isLockscreenOnly must hold, and either isLockScreenOn or the lock enabled setting must
     * be true.
     */
    final void checkAutoStartPermission() {
        if (LockUtils.isLineMatched()) {
            if (lockStateManager.isAllItemsEnabled()) {
                if (!WallpaperConfig.getInstance().getLockSettingProcess()) {
                    showPermissionDialog();
                    WallpaperConfig.getInstance().setLockSettingProcess(true);
                }
            }
        } else {
            if (lockStateManager.isLockscreenOnly()) {
                if (UiUtils.isLockScreenOn(this)) {
                    if (!WallpaperConfig.getInstance().getLockSettingProcess()) {
                        showPermissionDialog();
                        WallpaperConfig.getInstance().setLockSettingProcess(true);
                    }
                } else {
                    if (!WallpaperConfig.getInstance().getLockSettingProcess() && WallpaperConfig.getInstance().getLockState()) {
                        showPermissionDialog();
                        WallpaperConfig.getInstance().setLockSettingProcess(true);
                    }
                }
            }
        }
    }

    /**
     * Under isMzOs3Or4 no dialog is shown.
     */
    private void showPermissionDialog() {
        if (!LockUtils.isMzOs3Or4()) {
            CustomDialog dialog = new CustomDialog(SettingLockActivity.this);
            dialog.setTexts(R.string.setting_lock_perfem_ok_title, R.string.setting_lock_perfem_ok_content, R.string.setting_lock_perfem_ok_left_btn_miui, R.string.setting_lock_perfem_ok_right_btn);
            dialog.show();
            dialog.setContentStyle(DialogTextStyle.BOLD);

            dialog.setOnDialogClickListener(new SettingLockDialogListener(this, dialog));
        }
    }

    /**
     * Returns without change when the type is unknown or the row is not bound yet. The label
     * defaults to the slide text, so any type other than the three cases keeps that label.
     */
    private void updateLockTypeText() {
        String typeStr;
        PwdType pwdType = PwdManager.getCurrentPwdType(getApplicationContext());
        if (pwdType == null || lockTypeItem == null) {
            return;
        }
        typeStr = getString(R.string.setting_lock_type_state_slid);
        switch (pwdType) {
            case SLID:
                typeStr = getString(R.string.setting_lock_type_state_slid);
                break;
            case PATTERN:
                typeStr = getString(R.string.setting_lock_type_state_pattrn);
                break;
            case PIN:
                typeStr = getString(R.string.setting_lock_type_state_number);
                break;
        }
        lockTypeItem.setItemState(typeStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 4097, result 1 opens the lock type screen. 4096 is the pattern check from
        // onLockSwitchChanged: 1 turns the lock off, 2 sets the switch back on, and other results
        // leave it.
        if (requestCode == 4097) {
            switch (resultCode) {
                case 1:

                    startActivity(new Intent(SettingLockActivity.this, SettingLockTypeActivity.class));
                    overridePendingTransition(R.anim.activity_in_from_left, R.anim.stay);
                    break;
            }
        } else if (requestCode == 4096) {

            switch (resultCode) {

                case 1:
                    setLockEnabled(false);
                    break;
                case 2:
                    lockItem.setSwicthButtonChecked(true);
                    break;
            }
        } else {
            // Any other request code comes back from a permission screen. The mask read from
            // getSetRecordMiui gains that request's bit (1, 2, 4 or 0x40) only when the row's
            // check icon was still hidden. For example, mask 1 and a result for request 4 with the
            // icon hidden gives 5. Unlisted codes leave the mask as it is but still refresh the
            // rows.
            int lockState = WallpaperConfig.getInstance().getSetRecordMiui();
            boolean isActivityChanged = false;
            switch (requestCode) {
                case 1:

                    if (closeSysLockItem.getItemIvStateVisible() != View.VISIBLE) {
                        closeSysLockItem.setItemIvStateVisible(true);
                        lockState |= 1;
                    }
                    break;
                case 2:
                    if (lockValidItem.getItemIvStateVisible() != View.VISIBLE) {
                        lockValidItem.setItemIvStateVisible(true);
                        lockState |= 2;
                    }

                    // When the guide dialog opens, isActivityChanged stops the pointer and the
                    // permission check below from running over it.
                    if (!isResultHandled) {
                        isResultHandled = true;
                        isActivityChanged = true;
                        showMiuiGuideDialog(dialogTypeFloat);
                    }
                    break;
                case 4:
                    if (autoStartItem.getItemIvStateVisible() != View.VISIBLE) {
                        autoStartItem.setItemIvStateVisible(true);
                        lockState |= 4;
                    }

                    if (!isResultHandled) {
                        isResultHandled = true;
                        isActivityChanged = true;
                        showMiuiGuideDialog(dialogTypeAutoStart);
                    }
                    break;

                case 64:
                    if (closeSysLockItem.getItemIvStateVisible() != View.VISIBLE) {
                        closeSysLockItem.setItemIvStateVisible(true);
                        lockState |= 0x40;
                    }
                    break;
            }

            // The pointer is hidden before the rows refresh and is shown again only when no guide
            // dialog was opened.
            fingerController.hideFinger();
            lockStateManager.setItemState(lockState);
            lockStateManager.refreshItemStates();
            if (!isActivityChanged) {
                fingerController.scheduleShow();
                checkAutoStartPermission();
            }

        }
    }

    /**
     * Opens the pattern screen in verify mode (TYPE_FUNCTION 0) with the stored password. Its
     * result returns to onActivityResult under the given request code.
     */
    void startPatternVerify(int requestCode) {
        String pwd = PwdManager.getPassword(getApplicationContext());
        Intent intent = new Intent(SettingLockActivity.this, SetOrVerifyPatternActivity.class);
        intent.putExtra("TYPE_FUNCTION", 0);
        intent.putExtra("KEY_PWD", pwd);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Turning the lock on also enables the stay-notification switch and may offer the permission
     * dialog. Each call starts a new thread for LockStateRunnable.
     */
    private void setLockEnabled(boolean isChecked) {
        WallpaperConfig.getInstance().setLockState(isChecked);
        fingerController.scheduleShow();
        if (!isChecked) {
            stayNotiBarItem.setSwicthBtnEnable(false);
        } else {
            stayNotiBarItem.setSwicthBtnEnable(true);
            checkAutoStartPermission();
        }
        new Thread(new LockStateRunnable(this, isChecked)).start();

    }

    @Override
    public void onBackPressed() {
        // finishWithResult may start MainActivity, depending on enterType, before it finishes this
        // screen.
        finishWithResult(false, false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finishWithResult(false, false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((WallpaperApplication) getApplicationContext()).addActivity(this);
        WallpaperApplication.instance.screenState = 1;

        // requestWindowFeature has to come before setContentView; called after it, the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting_lock);

        // Read before initLockState, which branches on it.
        enterType = getIntent().getIntExtra("key_enter_type", 0);
        initViews();
        lockStateManager.refreshItemStates();
        fingerController.scheduleShow();
        initLockState();
    }

    @Override
    protected void onDestroy() {
        SilentLog.logDebug(logTag, "onDestroy");
        WallpaperApplication.instance.screenState = 0;
        // Cancelling drops any pending DelayedLockTimerTask; later schedule calls throw and are
        // caught.
        delayTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        SilentLog.logDebug(logTag, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Rows, the lock type label and the lock switch are re-read from stored state on every
        // resume. The boolean returned by startLockIfEnabled sets the lock switch.
        lockStateManager.refreshItemStates();
        updateLockTypeText();
        lockItem.setSwicthButtonChecked(LockManager.startLockIfEnabled(getApplicationContext()));
        super.onResume();
    }
}
