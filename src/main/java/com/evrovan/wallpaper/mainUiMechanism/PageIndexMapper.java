/*
 * Maps one page position to another integer position.
 */
package com.evrovan.wallpaper.mainUiMechanism;

public interface PageIndexMapper {
    public int mapPosition(int position);
}
