/*
 * Carries one reward photo through a Parcel: writeToParcel writes photo, w and h, and the Parcel
 * constructor, reached through CREATOR, reads them back.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of a topic's reward. w and h are the pixel size as text and may be empty.
 */
public class RewardPhoto implements Parcelable {
    public String photo;
    public String w;
    public String h;

    public RewardPhoto() {
        super();
    }

    /**
     * Reads in the same order writeToParcel writes, so reordering either side swaps the values.
     */
    protected RewardPhoto(Parcel in) {
        photo = in.readString();
        w = in.readString();
        h = in.readString();
    }

    public static final Creator<RewardPhoto> CREATOR = new RewardPhotoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photo);
        dest.writeString(w);
        dest.writeString(h);
    }
}
