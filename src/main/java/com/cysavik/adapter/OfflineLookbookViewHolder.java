/*
 * Caches the child views of one offline lookbook row, so OfflineLookbookAdapter.getView can rebind
 * a recycled row through its tag without new lookups.
 */
package com.cysavik.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class OfflineLookbookViewHolder {
    OfflineLookbookViewHolder(final OfflineLookbookAdapter offlineLookbookAdapter) { adapter = offlineLookbookAdapter; }
    final OfflineLookbookAdapter adapter;
    ImageView avatarView;
    TextView countView;
    ImageButton deleteButton;
    ImageView bgView;
    ImageView coverView;
    TextView titleView;
    TextView userNameView;
}
