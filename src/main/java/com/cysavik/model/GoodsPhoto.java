/*
 * Plain holder for one goods image, with all values kept as Strings.
 */
package com.cysavik.model;

public class GoodsPhoto {
    public String photo;
    public String thumb;
    public String desc;

    public String width;
    public String height;

    public String photo_type;
    public String position;
    public String title;
}
