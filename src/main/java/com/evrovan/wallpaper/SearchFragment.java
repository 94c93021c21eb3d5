/*
 * Fragment holding the search and category list: a SearchCateAdapter on a ListView, whose delegate
 * is a MainUiDelegate for this fragment. Setup waits for onActivityCreated, which needs the
 * activity to be both a MainActivity and a ResultCallback. It takes the activity's ListLoader and
 * starts loading. show and hide may run before the view exists; isShow records the request and
 * onActivityCreated applies it.
 */
package com.evrovan.wallpaper;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.data.CateData;
import com.evrovan.wallpaper.mainUiMechanism.ListLoader;
import com.evrovan.wallpaper.mainUiMechanism.SearchCateAdapter;

public class SearchFragment extends Fragment {
	ResultCallback host;
	private SearchCateAdapter adapter;
	private ListView lv;
	private ListLoader helper;
	/**
	 * isShow starts true. hasInit is true between onActivityCreated and onDestroyView.
	 */
	private boolean hasInit = false, isShow = true;

	private void initListView() {
		lv = (ListView) getView().findViewById(R.id.lv);
		adapter = new SearchCateAdapter(getActivity());
		adapter.setListView(lv);
		lv.setAdapter(adapter);
		lv.setCacheColorHint(Color.TRANSPARENT);
		
		int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
		// Left padding is one fifth of the screen width, for example 216 px on a 1080 px screen.
		getView().setPadding(screenWidth/5, 0, 0, 0);
		
		bindListener();
		// helper is assigned in onActivityCreated just before this method runs.
		helper.load();
		// The selected category resets to -1 each time the list is built.
		AppConfig.getInstance().setSelectedCateId("-1");
	}
	
	public void show(){
		isShow = true;
		if (getView() != null) {
			if (getView().getVisibility() == View.INVISIBLE) {
				getView().setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void hide(){
		isShow = false;
		if (getView() != null) {
			if (getView().getVisibility() == View.VISIBLE) {
				getView().setVisibility(View.INVISIBLE);
			}
		}
	}

	public void bindListener() {
		adapter.setDelegate(new MainUiDelegate(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the container's layout params are not applied to the root.
		return inflater.inflate(R.layout.search_and_cate, null);
	}

	public String search(String query) {
		// Returns null until the adapter exists.
		return adapter == null ? null : adapter.search(query);
	}

	public void addHistoryItem(CateData cate) {
		// The category is stored even before the adapter exists; the list is notified only once it
		// does.
		AppConfig.getInstance().addCate(cate);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public boolean filterList(String query, boolean show) {
		// Requires onActivityCreated to have run, since the adapter is used without a null check.
		return adapter.filter(query, show);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		helper = ((MainActivity)getActivity()).getListLoader();
		host = ((ResultCallback) getActivity());
		initListView();
		hasInit = true;
		// Applies a hide() call that came before the view existed.
		if(!isShow) {
			getView().setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		hasInit = false;
	}
}
