/*
 * Parcelable short lookbook entry with id, title and lock strings plus a selected flag; the parcel
 * carries the three strings and then one byte.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LookbookSimple implements Parcelable {
    public String lookbook_id;
    public String lookbook_title;
    public String lookbook_lock;
    /**
     * Starts false and crosses a parcel as 1 for true and 0 for false.
     */
    public boolean selected = false;

    public LookbookSimple() {
    }

    protected LookbookSimple(Parcel in) {
        lookbook_id = in.readString();
        lookbook_title = in.readString();
        lookbook_lock = in.readString();
        // Any nonzero byte reads as true; this read must stay last to match writeToParcel.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lookbook_id);
        dest.writeString(lookbook_title);
        dest.writeString(lookbook_lock);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LookbookSimple> CREATOR = new Creator<LookbookSimple>() {
        @Override
        public LookbookSimple createFromParcel(Parcel in) {
            return new LookbookSimple(in);
        }

        @Override
        public LookbookSimple[] newArray(int size) {
            return new LookbookSimple[size];
        }
    };
}
