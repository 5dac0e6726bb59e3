/*
 * Carries three lists of tag strings between Android components as a Parcelable, rebuilt by
 * SearchTagsCreator; the protected constructor reads the lists in the order writeToParcel writes
 * them.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchTags implements Parcelable {

    public List<String> color;
    public List<String> country;

    public List<String> detail;

    public SearchTags() {
        super();
    }

    protected SearchTags(Parcel in) {
        // A null list written by writeStringList reads back as null, so an unset field stays
        // unset.
        color = in.createStringArrayList();
        country = in.createStringArrayList();
        detail = in.createStringArrayList();
    }

    public static final Creator<SearchTags> CREATOR = new SearchTagsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(color);
        dest.writeStringList(country);
        dest.writeStringList(detail);
    }
}
