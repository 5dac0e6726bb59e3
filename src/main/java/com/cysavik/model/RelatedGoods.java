/*
 * Parcelable goods record of nine String fields. The Parcel constructor and writeToParcel move
 * them in declaration order with name last, and CREATOR rebuilds instances.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RelatedGoods implements Parcelable {
    public String goods_id;
    public String type;
    public String brand;
    public String store;
    public String price;
    public String goods_url;//分享地址
    public String cover;
    public String followed ;

    /**
     * Gson fills name from either the name key or the goods key, the same as in GoodsInfo.
     */
    @SerializedName(value = "name", alternate = {"goods"})
    public String name;

    public RelatedGoods() {
    }

    /**
     * Reads goods_id through name in the order writeToParcel writes them; a field added to one
     * side must be added at the same spot on the other.
     */
    protected RelatedGoods(Parcel in) {
        goods_id = in.readString();
        type = in.readString();
        brand = in.readString();
        store = in.readString();
        price = in.readString();
        goods_url = in.readString();
        cover = in.readString();
        followed = in.readString();
        name = in.readString();
    }

    public static final Creator<RelatedGoods> CREATOR = new Creator<RelatedGoods>() {
        @Override
        public RelatedGoods createFromParcel(Parcel in) {
            return new RelatedGoods(in);
        }

        @Override
        public RelatedGoods[] newArray(int size) {
            return new RelatedGoods[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null strings and come back null.
        dest.writeString(goods_id);
        dest.writeString(type);
        dest.writeString(brand);
        dest.writeString(store);
        dest.writeString(price);
        dest.writeString(goods_url);
        dest.writeString(cover);
        dest.writeString(followed);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
