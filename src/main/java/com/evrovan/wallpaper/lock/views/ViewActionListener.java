/*
 * Callbacks for a view being added or removed, and for a reset.
 */
package com.evrovan.wallpaper.lock.views;

import android.view.View;

public interface ViewActionListener {

    void onViewAdded(View view);

    void onViewRemoved(View view);

    void onReset();
}
