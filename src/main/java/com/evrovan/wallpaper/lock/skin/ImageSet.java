/*
 * Holds image paths for a skin's icon and for its normal, active and warning states, indexed by
 * slot. getStateCount tells how many slots an implementation distinguishes.
 */
package com.evrovan.wallpaper.lock.skin;

public interface ImageSet {
    public String getIconPath();

    public String getNormalPath(int index);

    public void setNormalPath(int index, String path);

    public void setIconPath(String path);

    public int getStateCount();

    public String getActivePath(int index);

    public void setActivePath(int index, String path);

    public String getWarningPath(int index);

    public void setWarningPath(int index, String path);
}
