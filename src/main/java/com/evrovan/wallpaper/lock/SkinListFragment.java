/*
 * Fragment that shows the horizontal skin strip with its more entry and holds the shared state its
 * helper listeners and runnables read and write directly. It registers with the activity's
 * SkinSelectionModel and redraws from it in onDataChanged. Clicks select or delete skins, and a
 * long press enters edit mode. hidePanel and showPanel slide the strip away or back with staggered
 * animations. The strip stays hidden until the first data arrives.
 */
package com.evrovan.wallpaper.lock;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.lock.views.HorizontalListView;
import com.evrovan.wallpaper.net.TaskExecutor;
import com.evrovan.wallpaper.net.UpdateTimeTask;
import com.evrovan.wallpaper.util.UiUtils;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

public class SkinListFragment extends Fragment implements DataListener {
	RelativeLayout moreLayout;
	ImageView showButton;
	HorizontalListView skinList;
	private LinearLayout actionLayout;
	SkinSelectAdapter adapter;
	SkinSelectionModel skinManager;
	SkinActionListener host;
	/**
	 * Adapter position of the checked skin; it is -1 when the model found no match.
	 */
	int selectedPosition;
	/**
	 * Adapter positions that animateRemove sets to true while a removal animation covers them.
	 */
	Map animatingPositions = new HashMap();
	boolean hasUpdate;
	/**
	 * Starts true; hidePanel and showPanel flip it and ignore calls that would not change it.
	 */
	private boolean panelShown;
	boolean editMode;
	com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
	private final int animDuration;
	android.view.View.OnClickListener moreClickListener;
	android.widget.AdapterView.OnItemClickListener itemClickListener;
	android.widget.AdapterView.OnItemLongClickListener itemLongClickListener;
	private Handler handler;

	public SkinListFragment() {
		hasUpdate = false;
		panelShown = true;
		editMode = false;
		imageOptions = null;
		animDuration = 160;
		moreClickListener = new OpenSkinListClickListener(this);
		itemClickListener = new SkinItemClickListener(this);
		itemLongClickListener = new EnterEditModeListener(this);
		handler = new NewSkinHandler(this);
	}

	/**
	 * Touches only the rows now on screen and shows the check on the row whose holder position
	 * equals selectedPosition.
	 */
	final void updateSelectionVisibility() {
		int indexOfChildren = skinList.getChildCount();
		for (int i = 0; i < indexOfChildren; i++) {
			View view = skinList.getChildAt(i);
			SkinSelectHolder holder = (SkinSelectHolder) view.getTag();
			if (selectedPosition == holder.position) {
				holder.checkedView.setVisibility(View.VISIBLE);
			} else {
				holder.checkedView.setVisibility(View.INVISIBLE);
			}
		}

	}

	public void exitEditMode() {
		editMode = false;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDataChanged() {
		// Makes the strip visible, since onActivityCreated keeps it hidden until the first load
		// ends.
		skinList.setVisibility(View.VISIBLE);
		selectedPosition = skinManager.getSelectedIndex();
		adapter.setItems(skinManager.getSkins());
		adapter.notifyDataSetChanged();
		// SelectionRefresher is posted to a later main-thread message only when the index is in
		// range, so -1 skips it.
		if (selectedPosition >= 0
				&& selectedPosition < skinManager.getSkins()
						.size()) {
			(new Handler()).post(new SelectionRefresher(this));
		}
	}

	public void hidePanel() {
		if (panelShown) {
			panelShown = false;
			// Slides moreLayout and each visible row down by 110 dp over 160 ms, with row i
			// starting (i + 1) * 80 ms later. With four rows the delays are 80, 160, 240 and 320
			// ms, and ShowButtonRunnable fires at 4 * 80 + 160 = 480 ms, as the last row finishes.
			int moreLayoutDetalY = UiUtils.dipToPx(getActivity(), 110);
			ObjectAnimator objectanimator = ObjectAnimator.ofFloat(moreLayout, "translationY",
					new float[] { moreLayoutDetalY });
			objectanimator.setDuration(160L);
			objectanimator.start();
			for (int i = 0; i < skinList.getChildCount(); i++) {
				View view = skinList.getChildAt(i);
				ObjectAnimator objectanimator1 = ObjectAnimator.ofFloat(view, "translationY",
						new float[] { moreLayoutDetalY });
				objectanimator1.setStartDelay(((i + 1) * 160) / 2);
				objectanimator1.setDuration(160L);
				objectanimator1.start();
			}

			(new Handler()).postDelayed(new ShowButtonRunnable(this),
					(skinList.getChildCount() * 160) / 2 + 160);
		}
	}

	public void showPanel() {
		if (!panelShown) {
			panelShown = true;
			// The strip is made visible before its rows slide back to 0, and the show button is
			// hidden after 160 ms.
			skinList.setVisibility(View.VISIBLE);
			ObjectAnimator objectanimator = ObjectAnimator.ofFloat(moreLayout, "translationY",
					new float[] { 0.0F });
			objectanimator.setDuration(160L);
			objectanimator.start();
			for (int i = 0; i < skinList.getChildCount(); i++) {
				View view = skinList.getChildAt(i);
				ObjectAnimator objectanimator1 = ObjectAnimator.ofFloat(view, "translationY",
						new float[] { 0.0F });
				objectanimator1.setStartDelay(((i + 1) * 160) / 2);
				objectanimator1.setDuration(160L);
				objectanimator1.start();
			}

			(new Handler()).postDelayed(new HideButtonRunnable(this), 160L);
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
		View view = layoutinflater.inflate(R.layout.fragment_skin_list, null);
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Returning from the request-100 launch swaps in the no-new icon, whatever the result
		// code.
		if (requestCode == 100) {
			((ImageView) moreLayout.findViewById(R.id.iv_skin))
					.setImageResource(R.drawable.more_no_new);
		}
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		imageOptions = (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).showImageOnLoading(0)
				.showImageForEmptyUri(0).showImageOnFail(0).cacheInMemory().cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new RoundedBitmapDisplayer(5)).build();
		// The host activity must implement SkinActionListener and be a SetOrVerifyPatternActivity;
		// otherwise these casts throw ClassCastException.
		host = (SkinActionListener) getActivity();
		showButton = (ImageView) getView()
				.findViewById(R.id.show);
		showButton.setVisibility(View.INVISIBLE);
		showButton.setOnClickListener(new ShowPanelClickListener(this));
		actionLayout = (LinearLayout) getView().findViewById(R.id.ll);
		skinList = (HorizontalListView) getView().findViewById(R.id.lv_skin);
		adapter = new SkinSelectAdapter(this, getActivity());
		skinList.setAdapter(adapter);
		moreLayout = (RelativeLayout) getView().findViewById(R.id.rl_more);
		moreLayout.setOnClickListener(moreClickListener);
		skinList.setOnItemClickListener(itemClickListener);
		skinList.setOnItemLongClickListener(itemLongClickListener);
		UpdateTimeTask updatetime = new UpdateTimeTask();
		// The update-time task reports back through this fragment's handler.
		updatetime.setHandler(handler);
		TaskExecutor.getInstance().submitMain(updatetime);
		skinList.setVisibility(View.INVISIBLE);
		skinManager = ((SetOrVerifyPatternActivity) getActivity()).getSkinSelectionModel();
		skinManager.addListener(this);
		// Loading starts here only if the pattern fragment is already registered as a listener.
		if (skinManager.hasRequiredListeners()) {
			skinManager.reload();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters so that later loads do not call onDataChanged on views that no longer exist.
		skinManager.removeListener(this);
	}

}
