/*
 * Parcelable pair of path and url strings plus a selected flag, rebuilt by SelectPhotoCreator in
 * the order writeToParcel writes the fields.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectPhoto implements Parcelable {

    public String path;
    public String url;
    public boolean select = false;

    public SelectPhoto() {
        super();
    }

    protected SelectPhoto(Parcel in) {
        path = in.readString();
        url = in.readString();
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(url);
        // The flag travels as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SelectPhoto> CREATOR = new SelectPhotoCreator();
}
