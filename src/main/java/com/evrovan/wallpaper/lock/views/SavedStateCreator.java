/*
 * Parcelable creator for LockPatternView saved state. createFromParcel rebuilds a state from the
 * parcel and newArray allocates an empty array, each forwarding to its helper, so the framework
 * can restore the view's state.
 */
package com.evrovan.wallpaper.lock.views;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<LockPatternView.SavedState> {

    public LockPatternView.SavedState createState(Parcel in) {
        return new LockPatternView.SavedState(in);
    }

    public LockPatternView.SavedState[] newStateArray(int size) {
        return new LockPatternView.SavedState[size];
    }

    @Override
    public LockPatternView.SavedState createFromParcel(Parcel in) {
        return createState(in);
    }

    @Override
    public LockPatternView.SavedState[] newArray(int size) {
        return newStateArray(size);
    }
}
