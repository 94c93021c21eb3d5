package com.evrovan.wallpaper.mainUiMechanism;

/**
 * Receives what is chosen in the category panel.
 */
public interface MainUiCallback {
    /**
     * The home entry was chosen: no category is selected any more.
     */
    public void onCleared();

    /**
     * @param title name of the category or search word
     * @param url   id of the category's first-level category, empty for a search word
     * @param id    id of the category or search word
     */
    public void onResult(String title, String url, String id);
}
