/*
 * Holds the cover and title of a subject row. TimelineAdapter resizes the cover's height on each
 * bind and keeps the last loaded cover URL in the cover's tag.
 */
package com.cysavik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class SubjectViewHolder {
    final TimelineAdapter adapter;

    TextView titleView;
    ImageView coverView;

    public SubjectViewHolder(TimelineAdapter adapter, View view) {
        this.adapter = adapter;
        this.coverView = (ImageView) view.findViewById(R.id.coverImageView);
        this.titleView = (TextView) view.findViewById(R.id.titleTextView);
    }
}
