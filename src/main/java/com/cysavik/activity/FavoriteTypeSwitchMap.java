/*
 * Builds a table once, at class load, from a 1-based favourite type value to the case number
 * FavoriteAdapter switches on. Any slot never assigned stays 0.
 */
package com.cysavik.activity;

// Maps each FavoriteType value to its case number in FavoriteAdapter.getView
final class FavoriteTypeSwitchMap {
    static final int[] map = new int[FavoriteType.values().length];

    static {
        // Each entry is guarded on its own, so a missing type constant leaves only its own slot at
        // 0.
        try {
            map[FavoriteType.LOOKBOOK - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[FavoriteType.PHOTO - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[FavoriteType.TREND - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[FavoriteType.GOODS - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[FavoriteType.STRATEGY - 1] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
