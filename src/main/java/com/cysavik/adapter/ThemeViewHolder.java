/*
 * Holds the child views of a theme row. TimelineAdapter fills the cover, the title and the
 * strategy count, and paints contentLayout with the theme's bg_color when one is given.
 */
package com.cysavik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class ThemeViewHolder {
    final TimelineAdapter adapter;

    ImageView coverView;
    TextView titleView;
    TextView infoView;
    LinearLayout contentLayout;

    public ThemeViewHolder(TimelineAdapter adapter, View view) {
        this.adapter = adapter;
        this.coverView = (ImageView) view.findViewById(R.id.coverView);
        this.titleView = (TextView) view.findViewById(R.id.titleView);
        this.infoView = (TextView) view.findViewById(R.id.infoView);
        this.contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
    }
}
