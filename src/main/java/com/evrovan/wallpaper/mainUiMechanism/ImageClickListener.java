package com.evrovan.wallpaper.mainUiMechanism;

/**
 * Receives a click on a thumbnail of a wallpaper list.
 */
public interface ImageClickListener {
    /**
     * @param position index of the wallpaper in its list
     * @param tag      the PreviewItem of the wallpaper
     */
    public void onImageClick(int position, Object tag);
}
