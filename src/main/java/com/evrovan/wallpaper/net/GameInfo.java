/*
 * Carries a title and a url between components as a Parcelable. writeToParcel and the private
 * Parcel constructor must keep the same field order: title, then url.
 */
package com.evrovan.wallpaper.net;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏中心的一个页面：标题和网址。
 */
public class GameInfo implements Parcelable {
    public String title;
    public String url;

    public GameInfo() {
    }

    private GameInfo(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    /**
     * Required by the Parcelable contract; Android finds it by this exact static field name.
     */
    public static final Creator<GameInfo> CREATOR = new Creator<GameInfo>() {
        @Override
        public GameInfo createFromParcel(Parcel in) {
            return new GameInfo(in);
        }

        @Override
        public GameInfo[] newArray(int size) {
            return new GameInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public String toString() {
        // The two fields are joined with a space; a null field prints as null.
        return title + " " + url;
    }
}
