package com.evrovan.wallpaper.mainUiMechanism;

/**
 * Receives the text of a clicked label and its id, empty when untagged.
 */
public interface LabelClickCallback
{
    /**
     * 
     * @param label 标签名称
     * @param id 标签ID
     */
    void onLabelClick(String label, String id);
}
