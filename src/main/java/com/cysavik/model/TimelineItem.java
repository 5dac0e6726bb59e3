/*
 * Tagged timeline entry: type holds one of the K_ constants and obj the object of that kind.
 */
package com.cysavik.model;

public class TimelineItem {

    public static final int K_DATE_WEEK = 0;
    public static final int K_LOOKBOOK = 1;
    public static final int K_SUBJECT = 2;
    public static final int K_TREND = 3;
    public static final int K_TOPIC = 4;
    public static final int K_STRATEGY = 5;
    public static final int K_THEME = 6;

    public int type;
    public Object obj;

    /**
     * Leaves type at 0, which equals K_DATE_WEEK, and obj null.
     */
    public TimelineItem() {
    }

    public TimelineItem(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }
}
