/*
 * Packs the fields of a push or link into a Parcel so an activity can pass it in an intent extra.
 * Only the field order in writeToParcel and the Parcel constructor must agree. Everything else is
 * plain getters and setters with no checks.
 */
package com.evrovan.wallpaper.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a push or an in-app link asks the app to show, handed between activities as the "message"
 * extra: a web page (url, contentUrl), a category (categoryId under firstCategoryId), a keyword
 * list (key) or a banner's list (key, bannerId, labelTip, picRect background, wpOffset).
 */
public class PushMessage implements Parcelable {
    private String url;
    private String contentUrl;
    private String categoryId;
    private String firstCategoryId;
    private String key;
    private String bannerId;
    private String labelTip;
    private String picRect;
    /**
     * Is 0 unless set, unlike the 0.5 default that ThumbnailListActivity uses for a missing
     * wp_offset extra.
     */
    private float wpOffset;

    public PushMessage() {
    }

    /**
     * Reads in the order writeToParcel writes: eight strings, then the float. A new field must be
     * added at the same place in both.
     */
    private PushMessage(Parcel in) {
        url = in.readString();
        contentUrl = in.readString();
        categoryId = in.readString();
        firstCategoryId = in.readString();
        key = in.readString();
        bannerId = in.readString();
        labelTip = in.readString();
        picRect = in.readString();
        wpOffset = in.readFloat();
    }

    /**
     * Android locates this field by name when it rebuilds the message from an intent extra.
     */
    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            return new PushMessage(in);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields travel as null and come back as null.
        dest.writeString(url);
        dest.writeString(contentUrl);
        dest.writeString(categoryId);
        dest.writeString(firstCategoryId);
        dest.writeString(key);
        dest.writeString(bannerId);
        dest.writeString(labelTip);
        dest.writeString(picRect);
        // The float goes last, matching the constructor's final readFloat.
        dest.writeFloat(wpOffset);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getFirstCategoryId() {
        return firstCategoryId;
    }

    public void setFirstCategoryId(String firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getLabelTip() {
        return labelTip;
    }

    public void setLabelTip(String labelTip) {
        this.labelTip = labelTip;
    }

    public String getPicRect() {
        return picRect;
    }

    public void setPicRect(String picRect) {
        this.picRect = picRect;
    }

    public float getWpOffset() {
        return wpOffset;
    }

    public void setWpOffset(float wpOffset) {
        this.wpOffset = wpOffset;
    }
}
