/*
 * Rebuilds Sub from a parcel through its protected constructor and allocates typed arrays, exposed
 * through Sub.CREATOR.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SubCreator implements Parcelable.Creator<Sub> {
    @Override
    public final Sub createFromParcel(Parcel src) {
        return new Sub(src);
    }

    @Override
    public final Sub[] newArray(int size) {

        return new Sub[size];
    }
}
