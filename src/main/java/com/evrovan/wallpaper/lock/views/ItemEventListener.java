/*
 * Callback for item selection and clicks in an adapter view; a click also carries an offset and a
 * height.
 */
package com.evrovan.wallpaper.lock.views;

import android.widget.AdapterView;

public interface ItemEventListener {

    void onItemSelected(AdapterView parent, int position);

    void onItemClicked(AdapterView parent, int position, int offset, int height);
}
