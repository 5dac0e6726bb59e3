/*
 * Rebuilds Trend from a parcel through its protected constructor and allocates typed arrays,
 * reached through Trend.CREATOR.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TrendCreator implements Parcelable.Creator<Trend> {

    @Override
    public final Trend createFromParcel(Parcel src) {
        return new Trend(src);
    }

    @Override
    public final Trend[] newArray(int size) {
        return new Trend[size];
    }
}
