/*
 * Holds the TextView of one details_item row for DetailsAdapter's view recycling.
 */
package com.cysavik.adapter;

import android.widget.TextView;

final class DetailsViewHolder {
    final DetailsAdapter adapter;
    TextView detailView;

    DetailsViewHolder(DetailsAdapter adapter) {
        this.adapter = adapter;
    }

}
