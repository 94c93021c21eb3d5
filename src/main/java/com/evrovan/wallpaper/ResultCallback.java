package com.evrovan.wallpaper;

/**
 * Receives what is chosen in the category panel (through MainUiDelegate).
 */
public interface ResultCallback {
    /**
     * A category or a search word was chosen.
     */
    public void onResult(String title, String url, String id);

    /**
     * The home entry was chosen.
     */
    public void onDone();
}
