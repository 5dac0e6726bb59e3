/*
 * Plain record filled by Gson from JSON, holding nested photo and goods lists.
 */
package com.cysavik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Strategy {

    public String theme_ids;
    /**
     * Gson fills strategy_id from either a strategy_id or an obj_id key, and title and cover below
     * likewise; when serializing it writes only the primary name.
     */
    @SerializedName(value="strategy_id",alternate="obj_id")
    public String strategy_id;
    @SerializedName(value="title",alternate="rec_words")
    public String title;
    public String fs;
    @SerializedName(value="cover",alternate="thumb")
    public String cover;
    public String avatar;
    public String user_name;

    public String editor_uid;

    public String create_time;
    public String goods_num;
    public List<StrategyPhoto> photos;
    public String theme_title;
    public List<RelatedGoods> goods;
    public String followed;
    public String views;
}
