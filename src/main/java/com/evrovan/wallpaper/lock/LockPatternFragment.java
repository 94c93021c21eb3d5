/*
 * Fragment that shows a LockPatternView for drawing an unlock pattern and keeps its skin in step
 * with the host activity's SkinSelectionModel. Once the activity exists, it reads the mode and
 * password from its arguments, registers itself with the model and shows a prompt for the mode.
 * Each data change reloads the selected skin into the view. The host must be a
 * SetOrVerifyPatternActivity that also implements LockMessageListener, and patternView from
 * onCreateView must exist before onActivityCreated runs.
 */
package com.evrovan.wallpaper.lock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.lock.skin.FileSkin;
import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.lock.views.LockPatternView;
import com.evrovan.wallpaper.lock.views.PatternListener;
import com.evrovan.wallpaper.lock.views.WallpaperFrames;

public class LockPatternFragment extends Fragment implements DataListener {
    int type = -1;
    LockPatternView patternView;
    LockMessageListener hintView;
    private SkinSelectionModel patternManager;
    private String savedPattern = null;
    String password = "";
    String firstPattern = null;
    private View.OnTouchListener touchListener = new PatternTouchListener(this);

    PatternListener patternListener = new PatternCallback(this);

    final Runnable resetRunnable = new PatternResetRunnable(this);

    public LockPatternFragment() {
    }

    private void applySkin(WallpaperFrames wallpaperFrames) {
        // A skin is applied only when all three frame sets (normal, active, error) are present;
        // otherwise the view keeps its current look.
        if (wallpaperFrames.normalBitmaps != null && wallpaperFrames.activeBitmaps != null && wallpaperFrames.errorBitmaps != null) {
            patternView.setSkinInfo(wallpaperFrames);
            patternView.invalidate();
        }
    }

    /**
     * With no selected skin the view goes back to its built-in look; otherwise the skin is turned
     * into frames by LockUtils.buildSkinParams.
     */
    public void refreshPattern() {
        FileSkin skin = patternManager.getSelectedSkin();
        if (skin == null) {
            patternView.resetSkin();
            patternView.invalidate();
            return;
        }

        WallpaperFrames wallpaperFrames = LockUtils.buildSkinParams(getActivity(), skin);
        applySkin(wallpaperFrames);
    }

    @Override
    public void onDataChanged() {
        refreshPattern();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        patternView = new LockPatternView(getActivity());
        patternView.setOnTouchListener(touchListener);

        return patternView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 makes the view reload its skin and redraw; other codes are ignored.
        if (requestCode == 100) {
            patternView.reloadSkin();
            patternView.invalidate();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hintView = (LockMessageListener) getActivity();
        patternView.setOnPatternListener(patternListener);

        Bundle bundle = getArguments();
        // Mode from the arguments: 1 and 0 pick different prompts below, and any other value shows
        // none.
        type = bundle.getInt("TYPE_FUNCTION");
        password = bundle.getString("KEY_PWD");
        SetOrVerifyPatternActivity activity = (SetOrVerifyPatternActivity) getActivity();
        patternManager = activity.getSkinSelectionModel();

        patternManager.addListener(this);
        // Reload is requested only when the model reports hasRequiredListeners, checked after this
        // fragment has been added.
        if (patternManager.hasRequiredListeners()) {
            patternManager.reload();
        }

        if (type == 1) {
            hintView.showMessage(getString(R.string.please_input_lock_screen_pwd));
        } else if (type == 0) {
            hintView.showMessage(getString(R.string.please_draw_saved_pattern));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters, so the model stops calling refreshPattern on a fragment whose view is gone.
        patternManager.removeListener(this);
    }
}
