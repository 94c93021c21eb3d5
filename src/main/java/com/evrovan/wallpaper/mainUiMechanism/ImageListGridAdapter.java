/*
 * Adds nothing to ImageGridAdapter but answering false from isDetailPage, whatever the list holds.
 */
package com.evrovan.wallpaper.mainUiMechanism;

/**
 * Shows AppConfig's image list; isDetailPage is fixed at false for this subclass.
 */
public class ImageListGridAdapter extends ImageGridAdapter {

    @Override
    protected boolean isDetailPage() {
        return false;
    }
}
