/*
 * Callbacks for taps on the home list: a recommended word with its key, a daily or hot entry by
 * index, or one of the two "more" links.
 */
package com.evrovan.wallpaper.mainUiMechanism;

/**
 * Receives the clicks on the entries of the home list.
 */
public interface RecommendEntryListener {
    public void onRecommendItemClick(String title, String key);

    /**
     * @param index position among all daily picks
     */
    public void onDailyItemClick(int index);

    public void onHotItemClick(int index);

    public void onDailyMoreClick();

    public void onHotMoreClick();
}
