/*
 * Nine-slot ImageSet: one normal, one active and one warning path per slot, plus a single icon
 * path.
 */
package com.evrovan.wallpaper.lock.skin;

public class MultiImageSet implements ImageSet {

    private String iconPath;
    /**
     * Valid slots are 0 to 8. Any other index throws ArrayIndexOutOfBoundsException from both
     * getters and setters, and unset slots read as null.
     */
    private String[] normalPaths = new String[9];
    private String[] activePaths = new String[9];
    private String[] warningPaths = new String[9];

    @Override
    public String getIconPath() {
        return iconPath;
    }

    @Override
    public String getNormalPath(int index) {
        return normalPaths[index];
    }

    @Override
    public void setNormalPath(int index, String path) {
        normalPaths[index] = path;
    }

    @Override
    public void setIconPath(String path) {
        this.iconPath = path;
    }

    @Override
    public int getStateCount() {
        // Matches the array length. FileSkin fills these slots from files numbered 1 to 9.
        return 9;
    }

    @Override
    public String getActivePath(int index) {
        return activePaths[index];
    }

    @Override
    public void setActivePath(int index, String path) {
        activePaths[index] = path;
    }

    @Override
    public String getWarningPath(int index) {
        return warningPaths[index];
    }

    @Override
    public void setWarningPath(int index, String path) {
        warningPaths[index] = path;
    }

}
