/*
 * Holds the single ImageView of a gift_item row for GiftAdapter's view recycling.
 */
package com.cysavik.adapter;

import android.widget.ImageView;

final class GiftViewHolder {
    ImageView photoView;
    final GiftAdapter adapter;

    GiftViewHolder(GiftAdapter adapter) {

        this.adapter = adapter;
    }

}
