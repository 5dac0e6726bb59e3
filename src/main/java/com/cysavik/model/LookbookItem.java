/*
 * Parcelable single entry of a lookbook, holding image, link, goods, video and text fields as
 * Strings. The Parcel constructor and writeToParcel share one order of 17 strings, which differs
 * from the declaration order. CREATOR lets lists such as LookbookInfo.item be rebuilt from a
 * parcel.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LookbookItem implements Parcelable {
    public String id;
    public String width;
    public String height;
    public String download;
    public String photo;
    public String type;
    public String lookbook_id;
    public String pdesc;
    public String link;
    public String thumb;
    public String cs;
    public String fs;
    public String goods;
    public String video;
    public String txt;
    public String txt_type;

    /**
     * A new item starts as "0"; parcel copies keep the written value.
     */
    public String fav = "0";

    public LookbookItem() {
    }

    protected LookbookItem(Parcel in) {
        // The order is id, type, lookbook_id, then photo and its size, ending with fav.
        // writeToParcel must match it exactly or later fields get swapped.
        id = in.readString();
        type = in.readString();
        lookbook_id = in.readString();
        photo = in.readString();
        width = in.readString();
        height = in.readString();
        download = in.readString();
        thumb = in.readString();
        pdesc = in.readString();
        fs = in.readString();
        cs = in.readString();
        link = in.readString();
        goods = in.readString();
        video = in.readString();
        txt = in.readString();
        txt_type = in.readString();
        fav = in.readString();
    }

    /**
     * Used by createTypedArrayList in LookbookInfo to rebuild each list element.
     */
    public static final Creator<LookbookItem> CREATOR = new Creator<LookbookItem>() {
        @Override
        public LookbookItem createFromParcel(Parcel in) {
            return new LookbookItem(in);
        }

        @Override
        public LookbookItem[] newArray(int size) {
            return new LookbookItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All values are Strings, so null fields pass through writeString and come back as null.
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(lookbook_id);
        dest.writeString(photo);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(download);
        dest.writeString(thumb);
        dest.writeString(pdesc);
        dest.writeString(fs);
        dest.writeString(cs);
        dest.writeString(link);
        dest.writeString(goods);
        dest.writeString(video);
        dest.writeString(txt);
        dest.writeString(txt_type);
        dest.writeString(fav);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
