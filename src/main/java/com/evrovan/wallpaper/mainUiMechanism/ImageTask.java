/*
 * Package-private data fields only; nothing here checks or fills them, so the creator sets all
 * three.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import com.evrovan.wallpaper.imagemanager.ImageAction;

import java.io.File;

/**
 * One picture to keep in the local wallpaper library: the wallpaper id, the file written for it
 * and how it came (downloaded or set).
 */
class ImageTask {
    String imageId;
    File file;
    ImageAction action;
}
