/*
 * Parcelable trend record of eighteen strings plus photo and goods lists, filled by Gson and
 * rebuilt by TrendCreator through the protected constructor. Gson maps obj_id to trend_id and uid
 * to user_id as alternate keys.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Trend implements Parcelable {
    
    @SerializedName(value="trend_id",alternate="obj_id")
    public String trend_id;
    public String title;
    public String lookbook_id;
    public String cover;
    public String season;
    public String season_en;
    public String content;
    public String bg_color;
    public List<Photo> photos;
    public List<RelatedGoods> goods;
    /**
     * user_id
     */
    @SerializedName(value="user_id",alternate="uid")
    public String user_id;
    public String user_name;
    /**
     * 作者名字
      */
    public String uname;
    /**
     * 头像链接
     */
    public String avatar;
    public String cookbook_name;
    public String goods_num;
    public String create_time;

    public String views;
    
    public String followed;
    public String fs;
    
    public Trend() {
        super();
    }

    /**
     * Parcel order differs from declaration order: after content come user_id, user_name,
     * create_time, bg_color, uname, views and avatar, then the rest, with both lists last.
     * writeToParcel follows the same sequence, and because the parcel stores no names, changing
     * one side alone shifts every later field.
     */
    protected Trend(Parcel in) {
        trend_id = in.readString();
        title = in.readString();
        lookbook_id = in.readString();
        cover = in.readString();
        season = in.readString();
        season_en = in.readString();
        content = in.readString();
        user_id = in.readString();
        user_name = in.readString();
        create_time = in.readString();
        bg_color = in.readString();
        uname = in.readString();
        views = in.readString();
        avatar = in.readString();
        cookbook_name = in.readString();
        goods_num = in.readString();
        followed = in.readString();
        fs = in.readString();
        // Photos must be read before goods because they were written first; each list is rebuilt
        // by its element type's CREATOR, and a null list stays null.
        photos = in.createTypedArrayList(Photo.CREATOR);
        goods = in.createTypedArrayList(RelatedGoods.CREATOR);
    }

    public static final Creator<Trend> CREATOR = new TrendCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trend_id);
        dest.writeString(title);
        dest.writeString(lookbook_id);
        dest.writeString(cover);
        dest.writeString(season);
        dest.writeString(season_en);
        dest.writeString(content);
        dest.writeString(user_id);
        dest.writeString(user_name);
        dest.writeString(create_time);
        dest.writeString(bg_color);
        dest.writeString(uname);
        dest.writeString(views);
        dest.writeString(avatar);
        dest.writeString(cookbook_name);
        dest.writeString(goods_num);
        dest.writeString(followed);
        dest.writeString(fs);
        dest.writeTypedList(photos);
        dest.writeTypedList(goods);
    }
}
