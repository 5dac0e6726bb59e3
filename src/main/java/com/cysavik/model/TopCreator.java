/*
 * Rebuilds Top from a parcel through its protected constructor and allocates typed arrays, reached
 * through Top.CREATOR.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TopCreator implements Parcelable.Creator<Top> {

    @Override
    public final Top createFromParcel(Parcel src) {
        return new Top(src);
    }

    @Override
    public final Top[] newArray(int size) {
        return new Top[size];
    }
}
