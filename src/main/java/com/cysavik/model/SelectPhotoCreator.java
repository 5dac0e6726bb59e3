/*
 * Rebuilds SelectPhoto from a parcel through its protected constructor and hands out empty typed
 * arrays, reached through SelectPhoto.CREATOR.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectPhotoCreator implements Parcelable.Creator<SelectPhoto> {

    @Override
    public final SelectPhoto createFromParcel(Parcel src) {
        return new SelectPhoto(src);
    }

    @Override
    public final SelectPhoto[] newArray(int size) {
        return new SelectPhoto[size];
    }
}
