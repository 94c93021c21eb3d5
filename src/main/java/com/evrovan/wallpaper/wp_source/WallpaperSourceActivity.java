/*
 * Screen where the user picks up to 12 source labels, loaded in two stages. The DataLoader reports
 * the local sources to onLabelsLoaded, which restores and filters the saved selection and then
 * submits a SelectTask. That task's reply reaches onMenuLoaded or onLoadFailed through
 * SourceHandler. The two listeners edit selectedLabels and set the dirty flags, and onPause saves
 * the selection and broadcasts what changed.
 */
package com.evrovan.wallpaper.wp_source;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.BackClickListener;
import com.evrovan.wallpaper.SwitchButton;
import com.evrovan.wallpaper.imagemanager.ImageManager;
import com.evrovan.wallpaper.imagemanager.SourceItem;
import com.evrovan.wallpaper.net.ItemList;
import com.evrovan.wallpaper.net.KeyValue;
import com.evrovan.wallpaper.net.SelectTask;
import com.evrovan.wallpaper.net.TaskExecutor;
import com.evrovan.wallpaper.util.WallpaperConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WallpaperSourceActivity extends Activity implements LabelDataListener,SourceListener{
	WpSourceLabelViewGroup labelGroup;
	WpSourceMenuViewGroup menuGroup;
	TextView selectedCountView;
	private SourceHandler sourceHandler;
	private DataLoader loader;
	private boolean hasDownload = false;
	private boolean hasScan = false;
	private boolean hasAuto = false;
	private boolean hasZhushou = false;
	private boolean hasImport = false;
	/**
	 * Holds KeyValue entries and stays null until onLabelsLoaded has run, which is why onPause
	 * checks it before saving.
	 */
	ArrayList selectedLabels;
	/**
	 * Set by LabelRemoveListener; read and cleared by onPause.
	 */
	boolean labelDeleted = false;
	/**
	 * Set by LabelAddListener; read and cleared by onPause.
	 */
	boolean labelAdded = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wp_source);

		selectedCountView = (TextView)findViewById(R.id.tv_label_seled_value);

		SwitchButton sb_wifi = (SwitchButton) findViewById(R.id.push_swicth);
        boolean onlyWifi = WallpaperConfig.getInstance().getChangeOnlineWpOnlyWifi();
        if (onlyWifi){
        	sb_wifi.setChecked(true);
        }else{
        	sb_wifi.setChecked(false);
        }
        sb_wifi.setOnCheckedChangeListener(new WifiSwitchListener(this));
		
		// One map is passed to both groups, so a label and its menu entry get the same cached
		// random color.
		HashMap colorMap = new HashMap();
		labelGroup = (WpSourceLabelViewGroup)findViewById(R.id.vg_label);
		// Each group shows a ProgressBar until its data arrives, and their measure and layout code
		// checks for it as the first child.
		labelGroup.addLoadingBar();
		labelGroup.setMapColor(colorMap);
		labelGroup.setOnLabelClickListener(new LabelRemoveListener(this));

		menuGroup = (WpSourceMenuViewGroup)findViewById(R.id.layout_menu);
		menuGroup.setMapColor(colorMap);
		menuGroup.addLoadingBar();
		menuGroup.setSourceLabelOnclickListener(new LabelAddListener(this));
		
		loader = new DataLoader();
		loader.setListener(this);
		sourceHandler = new SourceHandler();
		sourceHandler.setListener(this);
		
		ImageButton back = (ImageButton)findViewById(R.id.ib_back);
		back.setOnClickListener(new BackClickListener(this));

		ImageManager.bind(this, loader);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loader.release();
		loader = null;
		// With the listener cleared, a reply that arrives after destruction stops at
		// handleMessage's null check instead of reaching this activity.
		sourceHandler.clearListener();
		sourceHandler = null;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// The selection is written on every pause, changed or not, once it has been loaded.
		LabelStore labelStore = new LabelStore();
		if (selectedLabels != null)
			labelStore.save(selectedLabels);
		
		// The broadcast goes out on every pause; the extras are added only for changes made since
		// the last pause.
		Intent intent = new Intent("com.evrovan.wallpaper.lock.ACTION_LABLE_CONFIG_CHANGED");
		// A deletion also records the current time and sets the deleted-label log flag in
		// WallpaperConfig.
		if(labelDeleted){
            labelDeleted = false;
            WallpaperConfig.getInstance().setLabelLastModifiedTime(System.currentTimeMillis());
        	WallpaperConfig.getInstance().setDeledLabelLog(true);
        	intent.putExtra("label_deled", true);
        }
        if(labelAdded){
        	labelAdded = false;
        	intent.putExtra("label_added", true);
        }
        
       	sendBroadcast(intent);
	}
	

	@Override
	public void onLabelsLoaded(List labels) {
		for(Iterator iter = labels.iterator();iter.hasNext();) {
		    SourceItem item = (SourceItem)iter.next();
		    // Each source type that is present sets one flag, and unknown types are ignored. The
		    // flags decide which saved labels survive and which local entries onMenuLoaded
		    // prepends.
		    switch(item.getType()){
		    case 0:
		    	hasDownload = true;
		    	break;
		    case 1:
		    	hasAuto = true;
		    	break;
		    case 2:
		    	hasScan = true;
		    	break;
		    case 3:
		    	hasZhushou = true;
		    	break;
		    case 4:
		    	hasImport = true;
		    	break;
		    default:
		    	break;
		    }
		}

		LabelStore labelStore = new LabelStore();
		selectedLabels = labelStore.load();
		int size = selectedLabels.size();
		// drop local source labels whose source is not present
		for(int i=size-1;i>-1;i--){
			KeyValue item = (KeyValue) selectedLabels.get(i);
			String key = item.key;
			
			if(key.equals("97") && (!hasDownload)){
				selectedLabels.remove(i);
				continue;
			}
			if(key.equals("96") && (!hasAuto)){
				selectedLabels.remove(i);
				continue;
			}
			if(key.equals("98") && (!hasScan)){
				selectedLabels.remove(i);
				continue;
			}
			if(key.equals("95") && (!hasZhushou)){
				selectedLabels.remove(i);
				continue;
			}
			if(key.equals("94") && (!hasImport)){
				selectedLabels.remove(i);
				continue;
			}
		}
				
		labelGroup.setLabelItems(selectedLabels);
		selectedCountView.setText(selectedLabels.size()+"/12");
		
		// The menu is requested only after the selection is known, because onMenuLoaded passes
		// selectedLabels to gray out entries already chosen.
		SelectTask select = new SelectTask();
		select.setHandler(sourceHandler);
		select.setTimeout(4000);
		TaskExecutor.getInstance().submitMain(select);
	}
	
	@Override
	public void onMenuLoaded(ItemList menuList) {
		// The present local sources go first, in the order download, scan, auto, zhushou, import.
		// Their keys match the ones filtered in onLabelsLoaded.
		int index = 0;
		if(hasDownload){
			KeyValue item = new KeyValue();
			item.key = "97";
			item.value = this.getString(R.string.img_manage_my_down);
			// index++ keeps the inserted entries at the front, ahead of the server items. Example:
			// with only download and auto present, "97" goes to 0 and "96" to 1.
			menuList.items.add(index++, item);
		}
		if(hasScan){
			KeyValue item = new KeyValue();
			item.key = "98";
			
			item.value = this.getString(R.string.img_manage_my_scan);
			menuList.items.add(index++, item);
		}
		if(hasAuto){
			KeyValue item = new KeyValue();
			item.key = "96";
			
			item.value = this.getString(R.string.img_manage_my_auto);
			menuList.items.add(index++, item);
		}
		if(hasZhushou){
			KeyValue item = new KeyValue();
			item.key = "95";
			
			item.value = this.getString(R.string.img_manage_my_zhushou);
			menuList.items.add(index++, item);
		}
		if(hasImport){
			KeyValue item = new KeyValue();
			item.key = "94";
			
			item.value = this.getString(R.string.img_manage_my_import);
			menuList.items.add(index++, item);
		}
		
		menuGroup.setItems(menuList.items,selectedLabels);
	}

	@Override
	public void onLoadStarted() {
		
	}

	/**
	 * Nothing is done on failure, so the menu keeps showing its loading bar.
	 */
	@Override
	public void onLoadFailed() {
		
	}

}
