/*
 * Setters only; an implementer stores both values for its rows to use.
 */
package com.evrovan.wallpaper.mainUiMechanism;

/**
 * Takes what a ListAdapter hands on to its data source.
 */
public interface ListAdapterHost {
    public void setItemListener(ImageClickListener listener);

    public void setLoadableCheck(ListLoadableCheck check);
}
