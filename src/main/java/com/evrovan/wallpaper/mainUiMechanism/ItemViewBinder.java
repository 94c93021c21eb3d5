/*
 * Mirrors ItemDataSource method for method under row names; ListItemAdapter forwards each
 * data-source call here unchanged, so subclasses implement only these.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.app.Activity;
import android.view.View;

/**
 * Builds and fills the rows of a ListItemAdapter.
 */
public interface ItemViewBinder {
    public int getRowCount();

    public Object getRowData(int row);

    public int getRowTypeCount();

    public int getRowType(Object data);

    public View createRowView(Activity activity, Object data);

    public void bindRowView(View view, Object data);

    public void bindRowListeners(View view, Object data);
}
