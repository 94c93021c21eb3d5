/*
 * Callback interface with one no-argument method, onAction, for notifying that an action happened.
 */
package com.evrovan.wallpaper.lock.views;

public interface ActionCallback
{
    public void onAction();
}
