/*
 * Holds one process-wide instance, created eagerly, whose fields stay null or 0 until a version
 * check fills them.
 */
package com.evrovan.wallpaper.net;

/**
 * The newest version that the server offered in this run: its apk url, size and name.
 */
public class VersionStore {
    /**
     * Eager creation needs no lock, but the fields themselves are read and written without
     * synchronization.
     */
    private static final VersionStore instance = new VersionStore();

    private long fileSize;
    private String url;
    private String version;

    public static VersionStore getInstance() {
        return instance;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
