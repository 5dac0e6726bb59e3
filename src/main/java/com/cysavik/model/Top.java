/*
 * Parcelable record of six strings, rebuilt by TopCreator through the protected constructor. The
 * reader takes the strings in exactly the order writeToParcel writes them, and the parcel carries
 * no names, so changing one side alone shifts every later value into the wrong field.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Top implements Parcelable {

    public String top_id;
    public String type;
    public String obj_id;
    public String url;
    public String cover;
    public String top_name;


    public Top() {
        super();
    }

    protected Top(Parcel in) {
        top_id = in.readString();
        type = in.readString();
        obj_id = in.readString();
        url = in.readString();
        cover = in.readString();
        top_name = in.readString();
    }

    public static final Creator<Top> CREATOR = new TopCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(top_id);
        dest.writeString(type);
        dest.writeString(obj_id);
        dest.writeString(url);
        dest.writeString(cover);
        dest.writeString(top_name);
    }
}
