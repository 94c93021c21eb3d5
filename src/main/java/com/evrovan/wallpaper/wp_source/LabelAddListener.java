/*
 * Adds a label chosen from the menu to the activity's selection, up to 12 entries. A successful
 * add also shows the label in the label group, updates the count text and logs code 79 with the
 * key.
 */
package com.evrovan.wallpaper.wp_source;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.net.KeyValue;
import com.evrovan.wallpaper.util.StatisticsManager;
import com.evrovan.wallpaper.util.UiUtils;

class LabelAddListener implements LabelAddCallback{
	
	private final WallpaperSourceActivity activity;
	
	LabelAddListener(WallpaperSourceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onLabelAdded(String key, String value) {
		boolean success = false;
		// At 12 or more labels the add is refused and false is returned, so the caller can tell
		// that nothing changed.
		if(activity.selectedLabels.size()>= 12){
			UiUtils.showToast(activity, activity.getString(R.string.labels_are_full));
		}else{
			activity.labelAdded = true;
			KeyValue newLabel = new KeyValue();
			newLabel.key = key;
			newLabel.value = value;
			activity.selectedLabels.add(newLabel);
			
			activity.labelGroup.addLabel(newLabel);
			activity.selectedCountView.setText(activity.selectedLabels.size()+"/12");
			StatisticsManager.getInstance().log(79, key);
			success = true;
		}
		return success;
	}
}
