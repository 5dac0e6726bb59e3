/*
 * Parcelable record of 25 String fields, grouped by blank lines into photo and lookbook data, name
 * and location text, and user data. The Parcel constructor and writeToParcel move all 25 in
 * declaration order, and CREATOR rebuilds instances, so any instance can pass between Android
 * components whichever fields it fills.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchItem implements Parcelable {
    public String photo_id;
    public String lookbook_id;
    public String brand_id;
    public String season_id;
    /**
     * photo_desc and pdesc are separate fields, and each is parcelled on its own.
     */
    public String photo_desc;
    public String photo;
    public String brand;
    public String brand_en;
    public String season;
    public String title;
    public String cover;
    public String pdesc;
    public String video;
    public String trend_id;

    /**
     * Fields the source leaves unset stay null, and a parcel copy keeps them null because
     * readString returns null for a written null.
     */
    public String content;
    public String name;
    public String name_en;
    public String szpy;//趋势首字缩写

    public String county;//国家
    public String city;//城市

    public String user_id;
    public String user_name;
    public String avatar;
    public String lb_title;//搭配名称
    public String vcnt;//浏览数量


    public SearchItem() {
    }

    /**
     * Reads the 25 strings in declaration order: 14 photo and lookbook fields, then 6 name and
     * place fields, then 5 user fields.
     */
    protected SearchItem(Parcel in) {
        photo_id = in.readString();
        lookbook_id = in.readString();
        brand_id = in.readString();
        season_id = in.readString();
        photo_desc = in.readString();
        photo = in.readString();
        brand = in.readString();
        brand_en = in.readString();
        season = in.readString();
        title = in.readString();
        cover = in.readString();
        pdesc = in.readString();
        video = in.readString();
        trend_id = in.readString();

        content = in.readString();
        name = in.readString();
        name_en = in.readString();
        szpy = in.readString();
        county = in.readString();
        city = in.readString();

        user_id = in.readString();
        user_name = in.readString();
        avatar = in.readString();
        lb_title = in.readString();
        vcnt = in.readString();


    }

    /**
     * Lets the framework rebuild single items and arrays of them from a parcel.
     */
    public static final Creator<SearchItem> CREATOR = new Creator<SearchItem>() {
        @Override
        public SearchItem createFromParcel(Parcel in) {
            return new SearchItem(in);
        }

        @Override
        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the constructor; a field inserted here but not there would shift every
        // value after it by one slot.
        dest.writeString(photo_id);
        dest.writeString(lookbook_id);
        dest.writeString(brand_id);
        dest.writeString(season_id);
        dest.writeString(photo_desc);
        dest.writeString(photo);
        dest.writeString(brand);
        dest.writeString(brand_en);
        dest.writeString(season);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(pdesc);
        dest.writeString(video);
        dest.writeString(trend_id);
        dest.writeString(content);
        dest.writeString(name);
        dest.writeString(name_en);
        dest.writeString(szpy);
        dest.writeString(county);
        dest.writeString(city);
        dest.writeString(user_id);
        dest.writeString(user_name);
        dest.writeString(avatar);
        dest.writeString(lb_title);
        dest.writeString(vcnt);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
