/*
 * Read-only data for one order line: private fields named like the JSON keys, each with a getter.
 * Renaming a field breaks its mapping, and callers must parse price and num before doing any
 * arithmetic.
 */
package com.cysavik.model;

/**
 * One goods line of an order (OrderInfo.items). Gson fills the fields by name; every value is a
 * String.
 */
public class OrderGoods {
    private String goods_id;
    private String thumb;
    private String name;
    private String price;
    private String num;
    private String size;

    public String getGoods_id() {
        return goods_id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public String getSize() {
        return size;
    }
}
