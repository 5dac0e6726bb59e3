/*
 * Parcelable lookbook record filled from JSON by Gson and passed between Android components. The
 * Parcel constructor and writeToParcel share one field order that differs from the declaration
 * order, with _id before lookbook_id and islock and cover placed early, and they end with two flag
 * bytes. The two lists must change together. Counters and ids are Strings.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Lookbook implements Parcelable {
    // obj_id -> lookbook_id
    @SerializedName(value = "lookbook_id", alternate = {"obj_id"})
    public String lookbook_id;
    public String _id;
    public String title;
    public String article;
    public String video;
    public String uid;
    public String uname;
    public String photo_id;
    public String pcnt;
    public String uptime;
    /**
     * New objects start at "0"; parcel copies carry the written value instead.
     */
    public String fav = "0";
    public String favcnt;
    public String viewcnt;
    public String cmtcnt;
    public String goods_num;
    public String vcnt;
    public String first_v;
    public String islock;
    /**
     * Both flags start false and, unlike the string fields, travel as bytes at the end of the
     * parcel.
     */
    public boolean update = false;
    public boolean bupdate = false;

    public void setFavcnt(String favcnt) {
        this.favcnt = favcnt;
    }

    public String view_pwd;
    public String cover;

    /**
     * Filled from either the uavatar key or the avatar key.
     */
    @SerializedName(value = "uavatar", alternate = {"avatar"})
    public String uavatar;

    public Lookbook() {
    }




    protected Lookbook(Parcel in) {
        update = false;
        bupdate = false;

        // The read order here must mirror writeToParcel line for line: 21 strings, then the update
        // and bupdate bytes, where any nonzero byte means true.
        _id = in.readString();
        lookbook_id = in.readString();
        title = in.readString();
        article = in.readString();
        video = in.readString();
        uid = in.readString();
        islock = in.readString();
        cover = in.readString();
        uname = in.readString();
        uavatar = in.readString();
        fav = in.readString();
        view_pwd = in.readString();
        photo_id = in.readString();
        pcnt = in.readString();
        uptime = in.readString();
        favcnt = in.readString();
        viewcnt = in.readString();
        cmtcnt = in.readString();
        goods_num = in.readString();
        vcnt = in.readString();
        first_v = in.readString();
        update = in.readByte() != 0;
        bupdate = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(lookbook_id);
        dest.writeString(title);
        dest.writeString(article);
        dest.writeString(video);
        dest.writeString(uid);
        dest.writeString(islock);
        dest.writeString(cover);
        dest.writeString(uname);
        dest.writeString(uavatar);
        dest.writeString(fav);
        dest.writeString(view_pwd);
        dest.writeString(photo_id);
        dest.writeString(pcnt);
        dest.writeString(uptime);
        dest.writeString(favcnt);
        dest.writeString(viewcnt);
        dest.writeString(cmtcnt);
        dest.writeString(goods_num);
        dest.writeString(vcnt);
        dest.writeString(first_v);
        // Flags go out as 1 or 0, so a true update reads back as true.
        dest.writeByte((byte) (update ? 1 : 0));
        dest.writeByte((byte) (bupdate ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Lookbook> CREATOR = new Creator<Lookbook>() {
        @Override
        public Lookbook createFromParcel(Parcel in) {
            return new Lookbook(in);
        }

        @Override
        public Lookbook[] newArray(int size) {
            return new Lookbook[size];
        }
    };
}
