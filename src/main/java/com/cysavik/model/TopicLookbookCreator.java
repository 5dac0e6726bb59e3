/*
 * Rebuilds TopicLookbook from a parcel through its protected constructor and allocates typed
 * arrays, reached through TopicLookbook.CREATOR.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TopicLookbookCreator implements Parcelable.Creator<TopicLookbook> {

    @Override
    public final TopicLookbook createFromParcel(Parcel src) {
        return new TopicLookbook(src);
    }

    @Override
    public final TopicLookbook[] newArray(int size) {
        return new TopicLookbook[size];
    }
}
