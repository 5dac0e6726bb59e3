/*
 * Rebuilds SearchTags from a parcel through its protected constructor and allocates typed arrays,
 * reached through SearchTags.CREATOR.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchTagsCreator implements Parcelable.Creator<SearchTags> {

    @Override
    public final SearchTags createFromParcel(Parcel src) {
        return new SearchTags(src);
    }

    @Override
    public final SearchTags[] newArray(int size) {
        return new SearchTags[size];
    }
}
