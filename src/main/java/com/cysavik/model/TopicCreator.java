/*
 * Rebuilds Topic from a parcel through its protected constructor and allocates typed arrays,
 * reached through Topic.CREATOR.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TopicCreator implements Parcelable.Creator<Topic> {

    @Override
    public final Topic createFromParcel(Parcel src) {
        return new Topic(src);
    }

    @Override
    public final Topic[] newArray(int size) {
        return new Topic[size];
    }
}
