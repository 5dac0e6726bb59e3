/*
 * Holds a timestamp plus an isFirst flag that starts false.
 */
package com.cysavik.model;

public class TLDateItem {

    public long timestamp;
    public boolean isFirst;

    public TLDateItem(long timestamp) {
        this.timestamp = timestamp;
    }
}
