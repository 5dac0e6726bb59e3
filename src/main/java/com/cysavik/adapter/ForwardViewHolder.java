/*
 * Holds the title text and the selection icon of one forward_item row for ForwardAdapter's
 * recycling.
 */
package com.cysavik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ForwardViewHolder {
    final ForwardAdapter adapter;
    TextView titleView;
    ImageView selectedIconView;

    ForwardViewHolder(ForwardAdapter adapter) {
        this.adapter = adapter;
    }
}
