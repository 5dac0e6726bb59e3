/*
 * Parcelable lookbook with an id, a brief and a typed photo list, rebuilt by TopicLookbookCreator.
 * The photo list is written and read last, after the two strings, using Photo.CREATOR; a null list
 * comes back null.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopicLookbook implements Parcelable {

    public String lookbook_id;
    public String lookbook_brief;
    public List<Photo> photos;

    public TopicLookbook() {
        super();
    }

    protected TopicLookbook(Parcel in) {
        lookbook_id = in.readString();
        lookbook_brief = in.readString();
        photos = in.createTypedArrayList(Photo.CREATOR);
    }

    public static final Creator<TopicLookbook> CREATOR = new TopicLookbookCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lookbook_id);
        dest.writeString(lookbook_brief);
        dest.writeTypedList(photos);
    }
}
