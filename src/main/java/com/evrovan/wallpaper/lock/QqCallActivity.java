/*
 * Holds three activity class names, one per constant in activityName, and tests a given name
 * against them. isQqActivity scans the constants in declaration order and stops at the first exact
 * match. A null name or one that matches nothing yields false.
 */
package com.evrovan.wallpaper.lock;

import android.text.TextUtils;

public enum QqCallActivity {
    QQ_VOICE("com.tencent.av.ui.VideoInviteFull"),
    QQ_VIDEO("com.tencent.av.ui.VChatActivity"),
    QQ_VOICING("com.tencent.av.ui.AVActivity");
    
    public String activityName;

    private QqCallActivity(String name) {
        this.activityName = name;
    }

    public static boolean isQqActivity(String taskName) {
        boolean isCallingActivity = false;
        QqCallActivity[] activities = values();
        int count = activities.length;
        for (int i = 0; i < count; i++) {
            String name = activities[i].activityName;
            if (!TextUtils.isEmpty(name) && name.equals(taskName)) {
                isCallingActivity = true;
                break;
            }
        }
        return isCallingActivity;
    }
}
