/*
 * A tree node of id, name and child cities that can travel in a Parcel. The protected constructor
 * reads the fields in the same order that writeToParcel writes them: id, name, subs. Changing one
 * order without the other mixes up the fields.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An entry of the bundled district.json: a country or province with its cities in subs (null or
 * empty for a leaf). A picked City goes back to the caller as a Parcelable.
 */
public class City implements Parcelable {
    public String id;
    public String name;
    public List<City> subs;

    public City() {
        super();
    }

    protected City(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Nested cities are read with the same CREATOR, recursing through the tree; a null list
        // written by writeTypedList reads back as null.
        subs = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<City> CREATOR = new CityCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(subs);
    }
}
