/*
 * Rebuilds RewardPhoto objects from a Parcel by calling RewardPhoto's protected Parcel
 * constructor, which this class can reach because both share the package; newArray only allocates
 * an empty array.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs RewardPhoto.CREATOR, used by Topic for reward_photos.
 */
final class RewardPhotoCreator implements Parcelable.Creator<RewardPhoto> {
    @Override
    public final RewardPhoto createFromParcel(Parcel src) {
        return new RewardPhoto(src);
    }

    @Override
    public final RewardPhoto[] newArray(int size) {
        return new RewardPhoto[size];
    }
}
