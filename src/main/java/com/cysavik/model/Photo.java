/*
 * Parcelable photo record with ids, image links, size, brand and season text, all stored as
 * Strings. The Parcel constructor and writeToParcel share one order of 16 strings that differs
 * from the declaration order, and CREATOR builds instances back from a parcel.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable {
    public String photo_id;
    public String lookbook_id;
    public String photo;
    public String pdesc;
    public String width;
    public String height;
    public String download;
    public String fullview ;
    public String cs;
    public String fs;
    /**
     * New photos start at "0"; parcel copies keep the written value.
     */
    public String fav = "0";
    public String link;
    public String brand;
    public String brand_en;
    public String season;
    public String goods_num ;

    public Photo() {
    }

    protected Photo(Parcel in) {
        photo_id = in.readString();
        lookbook_id = in.readString();
        photo = in.readString();
        width = in.readString();
        height = in.readString();
        // fullview is read before download here, the reverse of the declarations. writeToParcel
        // writes it in the same spot, and the two must stay paired.
        fullview = in.readString();
        download = in.readString();
        pdesc = in.readString();
        fs = in.readString();
        cs = in.readString();
        link = in.readString();
        brand = in.readString();
        brand_en = in.readString();
        season = in.readString();
        goods_num = in.readString();
        fav = in.readString();
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the constructor's order; swapping two lines on one side would put each value
        // in the other's field.
        dest.writeString(photo_id);
        dest.writeString(lookbook_id);
        dest.writeString(photo);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(fullview);
        dest.writeString(download);
        dest.writeString(pdesc);
        dest.writeString(fs);
        dest.writeString(cs);
        dest.writeString(link);
        dest.writeString(brand);
        dest.writeString(brand_en);
        dest.writeString(season);
        dest.writeString(goods_num);
        dest.writeString(fav);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
