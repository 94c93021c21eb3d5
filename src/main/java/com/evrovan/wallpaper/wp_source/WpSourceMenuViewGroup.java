/*
 * Custom ViewGroup that lists every available source as tappable TextViews in wrapped rows.
 * Entries already chosen are drawn gray on a transparent background. Like the label group it first
 * holds a ProgressBar, which setItems replaces. Each entry's tag is a MenuItemTag carrying key,
 * value and selected state, and setLabelSelected uses that tag to find and restyle one entry.
 * Unselected entries take their color from the shared map, assigned at random on first use.
 */
package com.evrovan.wallpaper.wp_source;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.net.KeyValue;
import com.evrovan.wallpaper.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class WpSourceMenuViewGroup extends ViewGroup{
	/**
	 * Set by setSourceLabelOnclickListener; the activity passes a LabelAddListener.
	 */
	LabelAddCallback sourceClickListener = null;
	/**
	 * Shared with the label group by the activity. It must be set before setItems or
	 * setLabelSelected styles an unselected entry.
	 */
	private HashMap colorMap;
	
	public WpSourceMenuViewGroup(Context context) {
		super(context);
	}

	public WpSourceMenuViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WpSourceMenuViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void addLoadingBar(){
		ProgressBar progressBar = new ProgressBar(getContext());
		int pbSize = getContext().getResources().getDisplayMetrics().widthPixels/6;
		LayoutParams pbLayout = new LayoutParams(pbSize,pbSize);
		progressBar.setLayoutParams(pbLayout);
		progressBar.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.progressbar_indeterminate));
		addView(progressBar);
	}
	
	/**
	 * Matches on key alone and does not compare values; an empty list gives false.
	 */
	private boolean containsLabel(KeyValue kv,ArrayList list){
		boolean isFound = false;
    	for(int i=0;i<list.size();i++){
    		KeyValue tmp = (KeyValue) list.get(i);
    		if(kv.key.equals(tmp.key)){
    			isFound = true;
    			break;
    		}
    	}
    	return isFound;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Unlike the label group, there is no 100 dp floor here, and an empty group falls back to
		// the default measurement.
		int measuredWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		int spacing = UiUtils.dpToPx(getContext(), 20);
		int dis = spacing*3/5;

		if(getChildCount() == 0){
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}else if(getChildAt(0) instanceof ProgressBar){
			// Loading height is the bar's fixed height with dis above and below, e.g. 120 + 2*24 =
			// 168 px when spacing is 40 px.
			int height = getChildAt(0).getLayoutParams().height;
			setMeasuredDimension(measuredWidth, height + dis*2);
		}else{
			int count = getChildCount();
			for(int i = 0;i< count;i++){
				// Unspecified specs give each entry its natural text width, which the row
				// simulation below needs.
				getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
			}

			// simulate the row layout to find the total height
			int childTop = dis;
			int height = getChildAt(0).getMeasuredHeight();
			count = getChildCount();
			int childLeft = spacing;
			for(int i = 0 ;i< count;i++){
				View child = getChildAt(i);
				int childRight = childLeft + child.getMeasuredWidth();
				if(childRight > measuredWidth - spacing){
					childLeft = spacing;
					childRight = childLeft + child.getMeasuredWidth();
					childTop += (height + dis);
				}
				childLeft = childRight + spacing;
			}
			// Height is the last row's top plus one row height and one gap below, with every row
			// counted as the first entry's height.
			setMeasuredDimension(measuredWidth, childTop + height + dis);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if(getChildCount() == 0){
			return;
		}
		if(getChildAt(0) instanceof ProgressBar){
			int spacing1 = UiUtils.dpToPx(getContext(), 20);
			spacing1 = spacing1*3/5;
			int top = spacing1;
			LayoutParams layoutParams = getChildAt(0).getLayoutParams();
			// Centering uses (width - bar)/2, e.g. (720 - 120)/2 = 300 on a 720 px screen.
			int childLeft = (r - l - layoutParams.width)/2;
			int childRight = (r - l + layoutParams.width)/2;
			int childBottom = top + layoutParams.height;
			getChildAt(0).layout(childLeft,top,childRight,childBottom);
		}else{
			int spacing = UiUtils.dpToPx(getContext(), 20);
			int dis = spacing*3/5;
			int measuredWidth = r - l;
			int childTop = dis;
			int height = getChildAt(0).getMeasuredHeight();
			int count = getChildCount();
			int childLeft = spacing;
			for(int i = 0 ;i< count;i++){
				View child = getChildAt(i);
				// Same wrap rule as onMeasure, so the rows placed here match the measured height;
				// a change to one loop needs the same change in the other.
				int childRight = childLeft + child.getMeasuredWidth();
				// wrap to the next row when the item does not fit
				if(childRight > measuredWidth - spacing){
					childLeft = spacing;
					childRight = childLeft + child.getMeasuredWidth();
					childTop += (height + dis);
				}
				int childBottom = childTop + child.getMeasuredHeight();

				child.layout(childLeft, childTop, childRight, childBottom);
				childLeft = childRight + spacing;
			}
		}
	}

	public void setItems(ArrayList pairs,ArrayList labels){

		// Clearing first removes the loading bar and any previous entries, so calling setItems
		// again rebuilds from scratch.
		removeAllViews();
		int tvVerticalPadding = UiUtils.dpToPx(getContext(), 6);
		int tvHorizontalPadding = UiUtils.dpToPx(getContext(), 9);
		int color = 0;
		int size = pairs.size();
		for(int i=0;i<size;i++){	
			TextView textView = new TextView(getContext());
			textView.setText(((KeyValue) pairs.get(i)).value);
			// An entry counts as chosen when its key is in labels; labels must be a non-null list
			// of KeyValue, since containsLabel iterates it.
			boolean haslabel = containsLabel((KeyValue) pairs.get(i),labels);
			if(haslabel){
				textView.setBackgroundColor(Color.TRANSPARENT);
				textView.setTextColor(Color.LTGRAY);
			}else{
				textView.setBackgroundColor(Color.WHITE);
				
				if(colorMap.get(((KeyValue) pairs.get(i)).key) == null){
					color = getColor();
					colorMap.put(((KeyValue) pairs.get(i)).key, color);
				}else{
					color = (Integer)colorMap.get(((KeyValue) pairs.get(i)).key);
				}
				textView.setTextColor(color);
			}
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			textView.setPadding(tvHorizontalPadding, tvVerticalPadding, tvHorizontalPadding, tvVerticalPadding);
			textView.setOnClickListener(new MenuViewClickListener(this));
			// The tag keeps the selected state, so a later setLabelSelected call can update it in
			// place.
			textView.setTag(new MenuItemTag(this, ((KeyValue) pairs.get(i)).key, ((KeyValue) pairs.get(i)).value, haslabel));
			addView(textView);
		}
	}
	
	private int getColor() {
		Random r = new Random();
		int tmp = r.nextInt(13);
		int color = 0;
		switch(tmp){
		case 0:
			color = Color.rgb(31, 183, 178);
			break;
		case 1:
			color = Color.rgb(31, 183, 142);
			break;
		case 2:
			color = Color.rgb(31, 183, 38);
			break;
		case 3:
			color = Color.rgb(117, 183, 31);
			break;
		case 4:
			color = Color.rgb(240, 208, 30);
			break;
		case 5:
			color = Color.rgb(240, 178, 30);
			break;
		case 6:
			color = Color.rgb(255, 144, 54);
			break;
		case 7:
			color = Color.rgb(245, 125, 122);
			break;
		case 8:
			color = Color.rgb(248, 152, 190);
			break;
		case 9:
			color = Color.rgb(224, 152, 248);
			break;
		case 10:
			color = Color.rgb(183, 152, 248);
			break;
		case 11:
			color = Color.rgb(152, 165, 248);
			break;
		case 12:
			color = Color.rgb(118, 208, 245);
			break;
		default:
			color = Color.BLACK;
			break;
		}
		return color;
	}

	
	/**
	 * Restyles one entry by key: selected entries go gray on transparent, and unselected ones go
	 * white with their cached or new color. Past the two early returns every child is cast to
	 * TextView with a MenuItemTag, as setItems builds them.
	 */
	public void setLabelSelected(String key,boolean selected){
		if (getChildCount() == 0){
			return;  // no items present
		}
		
		if(getChildAt(0) instanceof ProgressBar){
			return; // menu group is still loading
		}
		
		int count = getChildCount();
		for(int i=0;i<count;i++){
			TextView tv = (TextView) getChildAt(i);
			MenuItemTag tag = (MenuItemTag) tv.getTag();
			// Only the first matching key is changed; a key not present leaves the group
			// untouched.
			if(tag.key.equals(key)){
				tag.selected = selected;
				if(selected){
					tv.setBackgroundColor(Color.TRANSPARENT);
					tv.setTextColor(Color.LTGRAY);
				}else{
					tv.setBackgroundColor(Color.WHITE);
					
					int color = 0;

					if(colorMap.get(tag.key) == null){
						color = getColor();
						colorMap.put(tag.key, color);
					}else{
						color = (Integer)colorMap.get(tag.key);
					}
					
					tv.setTextColor(color);
				}
				break;
			}
		}

	}
	
	public void setSourceLabelOnclickListener(LabelAddCallback listener) {
		this.sourceClickListener = listener;
	}
	
	public void setMapColor(HashMap map){
		this.colorMap = map;
	}
}
