/*
 * Handles a tap on a selected label. It removes the first entry with that key, restores the menu
 * item to unselected, flags the deletion for onPause and refreshes the count.
 */
package com.evrovan.wallpaper.wp_source;

import com.evrovan.wallpaper.net.KeyValue;

class LabelRemoveListener implements LabelClickListener{
	private final WallpaperSourceActivity activity;
	
	LabelRemoveListener(WallpaperSourceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onLabelClicked(String key) {
		int size = activity.selectedLabels.size();
		for(int i=0;i<size;i++){
			KeyValue item = (KeyValue) activity.selectedLabels.get(i);
			if(item.key.equals(key)){
				// Breaking right after the remove keeps the fixed size bound from running past the
				// shortened list.
				activity.selectedLabels.remove(i);
				activity.menuGroup.setLabelSelected(key, false);
				activity.labelDeleted = true;
				break;
			}
		}
				
		activity.selectedCountView.setText(activity.selectedLabels.size()+"/12");
	}
}
