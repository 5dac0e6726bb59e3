/*
 * Integer codes for the favorite tabs, numbered 1 to 5.
 */
package com.cysavik.activity;

/**
 * The tabs of MyFavoriteActivity. FavoriteTypeSwitchMap indexes its map by value minus 1, so the
 * values run from 1 up.
 */
final class FavoriteType {
    static final int LOOKBOOK = 1;
    static final int PHOTO = 2;
    static final int TREND = 3;
    static final int GOODS = 4;
    static final int STRATEGY = 5;

    private FavoriteType() {
    }

    static int[] values() {
        // A new array on each call, so a caller changing it cannot affect other callers. The order
        // runs from LOOKBOOK to STRATEGY.
        return new int[] { LOOKBOOK, PHOTO, TREND, GOODS, STRATEGY };
    }
}
