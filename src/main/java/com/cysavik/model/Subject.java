/*
 * Parcelable record of four strings whose id Gson also accepts under the obj_id key;
 * SubjectCreator rebuilds it. The protected constructor reads the strings in the same order
 * writeToParcel writes them, so the two must stay in step.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Subject implements Parcelable {

    @SerializedName(value="weekly_id",alternate="obj_id")
    public String weekly_id;
    public String title;
    public String cover;
    public String update;

    public Subject() {
        super();
    }

    protected Subject(Parcel in) {
        weekly_id = in.readString();
        title = in.readString();
        cover = in.readString();
        update = in.readString();
    }

    public static final Creator<Subject> CREATOR = new SubjectCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(weekly_id);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(update);
    }
}
