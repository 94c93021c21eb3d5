/*
 * Four no-argument callbacks, one per title-bar button; the implementer decides what each button
 * opens.
 */
package com.evrovan.wallpaper.mainUiMechanism;

/**
 * Host of the home and category pages: receives the clicks on the title-bar buttons.
 */
public interface ErjiActionListener {
    public void onToolsClick();

    public void onCategoryClick();

    public void onSearchClick();

    public void onGameClick();
}
