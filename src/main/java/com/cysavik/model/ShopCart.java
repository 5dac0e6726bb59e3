/*
 * Holds one cart entry as ten private strings behind plain getters and setters, and moves it
 * between components as a Parcelable. ShopCartCreator calls the protected constructor, which reads
 * the strings in exactly the order writeToParcel writes them. The parcel stores no field names or
 * count, so reordering, adding or removing a field on one side only shifts every later value into
 * the wrong field.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopCart implements Parcelable {

    private String item_id;
    private String goods_id;
    /**
     * Quantity, price and amount are kept as text, so any arithmetic needs parsing by the caller;
     * the setters accept any string, including null or non-numeric text.
     */
    private String num;
    private String size;
    private String name;
    private String price;
    private String flag;
    private String sale_mode;
    private String amount;
    private String thumb;

    /**
     * Leaves all ten fields null until setters fill them.
     */
    public ShopCart() {
        super();
    }

    protected ShopCart(Parcel in) {
        item_id = in.readString();
        goods_id = in.readString();
        num = in.readString();
        size = in.readString();
        name = in.readString();
        price = in.readString();
        flag = in.readString();
        sale_mode = in.readString();
        amount = in.readString();
        thumb = in.readString();
    }

    public static final Creator<ShopCart> CREATOR = new ShopCartCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAmount() {
        return amount;
    }

    public String getFlag() {
        return flag;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getSale_mode() {
        return sale_mode;
    }

    public String getSize() {
        return size;
    }

    public String getThumb() {
        return thumb;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSale_mode(String sale_mode) {
        this.sale_mode = sale_mode;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(item_id);
        dest.writeString(goods_id);
        dest.writeString(num);
        dest.writeString(size);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(flag);
        dest.writeString(sale_mode);
        dest.writeString(amount);
        dest.writeString(thumb);
    }
}
