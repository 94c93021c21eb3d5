/*
 * ImageSet with a single path per state. Every index argument is ignored, so any index reads or
 * overwrites the same field.
 */
package com.evrovan.wallpaper.lock.skin;

public class SingleImageSet implements ImageSet {

    private String normalPath = null;
    private String activePath = null;
    private String warningPath = null;
    private String iconPath;
    
    public SingleImageSet() {
    }
    
    /**
     * SkinLoader uses this constructor for bundled skins, whose four asset paths are known up
     * front.
     */
    public SingleImageSet(String normal, String active, String warning, String icon) {
        this.normalPath = normal;
        this.activePath = active;
        this.warningPath = warning;
        this.iconPath = icon;
    }
    
    @Override
    public String getIconPath() {
        return iconPath;
    }

    @Override
    public String getNormalPath(int index) {
        return normalPath;
    }

    @Override
    public void setNormalPath(int index, String path) {
        this.normalPath = path;
    }

    @Override
    public void setIconPath(String path) {
        this.iconPath = path;
    }

    @Override
    public int getStateCount() {
        // Returns 0, not 1, so a loop bounded by getStateCount visits no slot, yet any index
        // passed to a getter still returns the stored path.
        return 0;
    }

    @Override
    public String getActivePath(int index) {
        return activePath;
    }

    @Override
    public void setActivePath(int index, String path) {
        this.activePath = path;
    }

    @Override
    public String getWarningPath(int index) {
        return warningPath;
    }

    @Override
    public void setWarningPath(int index, String path) {
        this.warningPath = path;
    }

}
