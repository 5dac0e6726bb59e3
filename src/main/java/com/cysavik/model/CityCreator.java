/*
 * Creates a City from a Parcel through City's protected constructor and makes City arrays of the
 * requested size, as Parcelable needs.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs City.CREATOR, which is also used for the nested cities in subs.
 */
final class CityCreator implements Parcelable.Creator<City> {
    @Override
    public final City createFromParcel(Parcel src) {
        return new City(src);
    }

    @Override
    public final City[] newArray(int size) {
        return new City[size];
    }
}
