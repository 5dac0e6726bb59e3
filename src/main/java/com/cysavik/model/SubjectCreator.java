/*
 * Rebuilds Subject from a parcel through its protected constructor and allocates typed arrays,
 * reached through Subject.CREATOR.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SubjectCreator implements Parcelable.Creator<Subject> {

    @Override
    public final Subject createFromParcel(Parcel src) {
        return new Subject(src);
    }

    @Override
    public final Subject[] newArray(int size) {
        return new Subject[size];
    }
}
