/*
 * Single-method callback; implementations carry the chosen work in their own fields.
 */
package com.evrovan.wallpaper.mainUiMechanism;

/**
 * A choice made in the category panel, carried out once the panel has closed.
 */
public interface ConfirmAction {
    public void onConfirm();
}
