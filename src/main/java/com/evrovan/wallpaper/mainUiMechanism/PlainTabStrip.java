package com.evrovan.wallpaper.mainUiMechanism;

/**
 * isLoaded is fixed at false for this subclass.
 */
public class PlainTabStrip extends ImageGridAdapter {

    @Override
    protected boolean isLoaded() {
        return false;
    }
}
