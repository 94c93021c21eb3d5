/*
 * Parcelable creator that rebuilds LockPatternView cells from a parcel and allocates cell arrays.
 * The framework's createFromParcel and newArray calls just forward to the two helpers.
 */
package com.evrovan.wallpaper.lock.views;

import android.os.Parcel;
import android.os.Parcelable;

final class CellCreator implements Parcelable.Creator<LockPatternView.Cell> {

    public LockPatternView.Cell createCell(Parcel in) {
        return new LockPatternView.Cell(in);
    }

    public LockPatternView.Cell[] newCellArray(int size) {
        return new LockPatternView.Cell[size];
    }

    @Override
    public LockPatternView.Cell createFromParcel(Parcel in) {
        return createCell(in);
    }

    @Override
    public LockPatternView.Cell[] newArray(int size) {
        return newCellArray(size);
    }
}
