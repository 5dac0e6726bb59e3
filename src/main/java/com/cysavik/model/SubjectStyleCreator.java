/*
 * Rebuilds SubjectStyle from a parcel through its protected constructor and allocates typed
 * arrays, reached through SubjectStyle.CREATOR.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SubjectStyleCreator implements Parcelable.Creator<SubjectStyle> {

    @Override
    public final SubjectStyle createFromParcel(Parcel src) {
        return new SubjectStyle(src);
    }

    @Override
    public final SubjectStyle[] newArray(int size) {
        return new SubjectStyle[size];
    }
}
