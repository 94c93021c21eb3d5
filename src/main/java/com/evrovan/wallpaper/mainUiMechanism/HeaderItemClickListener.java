package com.evrovan.wallpaper.mainUiMechanism;

/**
 * Receives a click on a banner of the home screen.
 */
public interface HeaderItemClickListener {
    /**
     * @param position index of the banner in AppConfig's banner list
     */
    public void onClickHeaderItem(int position);
}
