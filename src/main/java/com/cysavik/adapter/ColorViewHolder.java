/*
 * Holds the color swatch TextView that ColorAdapter caches on each recycled row.
 */
package com.cysavik.adapter;

import android.widget.TextView;

final class ColorViewHolder {
    final ColorAdapter adapter;
    TextView colorView;

    ColorViewHolder(ColorAdapter adapter) {
        this.adapter = adapter;
    }

}
