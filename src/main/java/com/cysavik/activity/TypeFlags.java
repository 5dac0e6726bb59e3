/*
 * Integer codes for the two follow tabs: brands as 1 and styles as 2.
 */
package com.cysavik.activity;

/**
 * The two tabs of MyFollowActivity: followed brands and followed styles.
 */
final class TypeFlags {
    static final int BRAND = 1;
    static final int STYLE = 2;

    private TypeFlags() {
    }
}
