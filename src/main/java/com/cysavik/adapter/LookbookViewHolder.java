/*
 * Holds the child views of one inflated lookbook cell, looked up once by LookbookAdapter.getView
 * and kept as the view's tag so recycled cells are rebound without new lookups.
 */
package com.cysavik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class LookbookViewHolder {
    LookbookViewHolder(final LookbookAdapter lookbookAdapter) { adapter = lookbookAdapter; }
    final LookbookAdapter adapter;
    ImageView downView;
    RelativeLayout endLayout;
    View lineView;
    LinearLayout lookbookLayout;
    ImageView onView;
    ImageView progressView;
    ImageView thumbView;
    TextView titleView;
    TextView txtView;
    ImageView videoIconView;
    TextView videoLabelView;
}
