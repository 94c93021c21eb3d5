/*
 * wrap and resolvePath undo each other for one scheme, and fromPath recovers the scheme from a
 * tagged path.
 */
package com.evrovan.wallpaper.lock.skin;

/**
 * Where a skin image lives: a file of an unpacked skin or an asset of a bundled one. A path is
 * tagged with its scheme's prefix ("file://", "assets://").
 */
public enum ImageSource {
    FILE("file://"),
    ASSETS("assets://");

    private final String prefix;

    ImageSource(String prefix) {
        this.prefix = prefix;
    }

    public String wrap(String path) {
        return prefix + path;
    }

    /**
     * The path without this scheme's prefix.
     */
    public String resolvePath(String path) {
        return path.startsWith(prefix) ? path.substring(prefix.length()) : path;
    }

    /**
     * ASSETS for a path with the assets prefix, otherwise FILE.
     */
    public static ImageSource fromPath(String path) {
        // null and untagged paths default to FILE, so only the assets prefix is ever detected.
        return path != null && path.startsWith(ASSETS.prefix) ? ASSETS : FILE;
    }
}
