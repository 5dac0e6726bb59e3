/*
 * Pairs one Lookbook with its list of LookbookItem entries and moves both through a Parcel, the
 * lookbook first and the list after it.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LookbookInfo implements Parcelable {


    /**
     * Initialized so a new instance never has a null lookbook or list; a parcel copy may still
     * carry null.
     */
    public Lookbook lookbook = new Lookbook();
    public List<LookbookItem> item = new ArrayList<>();


    public LookbookInfo() {
    }

    protected LookbookInfo(Parcel in) {
        // Uses Lookbook's class loader so the framework can rebuild the nested object.
        lookbook = in.readParcelable(Lookbook.class.getClassLoader());
        item = in.createTypedArrayList(LookbookItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(lookbook, flags);
        dest.writeTypedList(item);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LookbookInfo> CREATOR = new Creator<LookbookInfo>() {
        @Override
        public LookbookInfo createFromParcel(Parcel in) {
            return new LookbookInfo(in);
        }

        @Override
        public LookbookInfo[] newArray(int size) {
            return new LookbookInfo[size];
        }
    };
}
