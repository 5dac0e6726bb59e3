/*
 * Parcelable tree node: each style holds an id, a parent id, a name and its child styles, written
 * recursively with writeList and rebuilt by SubjectStyleCreator in the same field order.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SubjectStyle implements Parcelable {

    public String style_id;
    public String pid;
    public String name;
    public List<SubjectStyle> subs;

    public SubjectStyle() {
        super();
    }

    protected SubjectStyle(Parcel in) {
        style_id = in.readString();
        pid = in.readString();
        name = in.readString();
        subs = new ArrayList<SubjectStyle>();
        // The class loader resolves the nested SubjectStyle entries; a null child list reads back
        // empty rather than null.
        in.readList(subs, SubjectStyle.class.getClassLoader());
    }

    public static final Creator<SubjectStyle> CREATOR = new SubjectStyleCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(style_id);
        dest.writeString(pid);
        dest.writeString(name);
        dest.writeList(subs);
    }
}
