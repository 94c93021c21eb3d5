/*
 * Callbacks for a drawn pattern: start, clear, each added cell, and completion with the cells.
 */
package com.evrovan.wallpaper.lock.views;

import java.util.List;

public interface PatternListener {

    void onPatternStart();

    void onPatternCleared();

    void onPatternCellAdded(List pattern);

    void onPatternComplete(List pattern);
}
