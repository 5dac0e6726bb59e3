/*
 * Gson-mapped record; theme_id is filled from either a theme_id or an obj_id key.
 */
package com.cysavik.model;

import com.google.gson.annotations.SerializedName;

public class Theme {

    @SerializedName(value="theme_id",alternate="obj_id")
    public String theme_id;
    public String title;
    public String cover;
    public String bg_color;
    public String strategy_num;

}
