/*
 * Split into counting, typing, creating, filling and wiring rows; getItemViewType takes the item
 * itself, not its position, so types follow the data.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.app.Activity;
import android.view.View;

/**
 * The rows of a ListAdapter: their data, view types and views.
 */
public interface ItemDataSource {
    public int getItemCount();

    public Object getItem(int position);

    public int getViewTypeCount();

    public int getItemViewType(Object data);

    public View createView(Activity activity, Object data);

    public void bindView(View view, Object data);

    public void bindEvents(View view, Object data);
}
