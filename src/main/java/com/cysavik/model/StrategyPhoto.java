/*
 * Plain record for one photo: two image variants, source, caption and dimensions, all as strings.
 */
package com.cysavik.model;

public class StrategyPhoto {

    public String strategy_id;
    public String large_photo;
    public String med_photo;
    public String source;
    public String desc;
    public String width;
    public String height;
}
