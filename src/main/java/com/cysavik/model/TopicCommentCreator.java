/*
 * Rebuilds TopicComment from a parcel through its protected constructor and allocates typed
 * arrays, reached through TopicComment.CREATOR.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TopicCommentCreator implements Parcelable.Creator<TopicComment> {

    @Override
    public final TopicComment createFromParcel(Parcel src) {
        return new TopicComment(src);
    }

    @Override
    public final TopicComment[] newArray(int size) {
        return new TopicComment[size];
    }
}
