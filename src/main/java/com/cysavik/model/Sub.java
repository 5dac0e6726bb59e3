/*
 * Parcelable tree node: each Sub carries strings plus a list of child Sub objects, written
 * recursively with writeList and rebuilt by SubCreator.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Sub implements Parcelable {

    public String style_id;
    public String pid;
    public String name;
    public String name_en;
    public String pcnt;

    public String szpy;
    public List<Sub> subs;

    public Sub() {
        super();
    }

    /**
     * Reads title first and szpy before pcnt, matching writeToParcel rather than declaration
     * order; both sides must change together.
     */
    protected Sub(Parcel in) {
        title = in.readString();
        style_id = in.readString();
        pid = in.readString();
        name = in.readString();
        name_en = in.readString();
        szpy = in.readString();
        pcnt = in.readString();
        subs = new ArrayList<Sub>();
        // The loader from Sub lets readList resolve the nested Sub entries; a null list, written
        // as -1, reads back as an empty list rather than null.
        in.readList(subs, Sub.class.getClassLoader());
    }

    public static final Creator<Sub> CREATOR = new SubCreator();

    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(style_id);
        dest.writeString(pid);
        dest.writeString(name);
        dest.writeString(name_en);
        dest.writeString(szpy);
        dest.writeString(pcnt);
        dest.writeList(subs);
    }

}
