/*
 * Plain data holder for one goods record. Every scalar value, including price, store and the start
 * and end values, is a String, and images arrive as three separate GoodsPhoto lists.
 */
package com.cysavik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsInfo {
    public String goods_id;
    public String code;
    public String brand_id;
    public String brand;
    public String style_id;
    public String start;
    public String end;
    public String flag;
    public String wait_count;
    public String price;
    public String store;

    public String buy_flow;
    public String buy_intro;
    public String buy_return;
    public String sale_mode;
    public String gdesc;
    public String size_set;
    public String op_sizes;
    public String brand_story;
    public String followed;
    public String photo_id;
    public String goods_url;// 分享地址
    public List<GoodsPhoto> cover_photos;
    public List<GoodsPhoto> detail_photos;
    public List<GoodsPhoto> size_photos;

    public String cover;// 商品封面
    /**
     * Gson fills name from either the name key or the goods key.
     */
    @SerializedName(value = "name", alternate = {"goods"})
    public String name;

}
