/*
 * Callback for opening a topic, given its id and display name.
 */
package com.evrovan.wallpaper.mainUiMechanism;

public interface ListItemOpenListener {
    public void onTopicSelected(String topicId, String topicName);
}
