/*
 * Holds the title and participant-count views of a topic row. numberView may be written either
 * while binding or later by TopicReplyHandler when the reply count arrives.
 */
package com.cysavik.adapter;

import android.view.View;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class TopicViewHolder {
    final TimelineAdapter adapter;

    private TextView cafeView;
    TextView titleView;
    TextView numberView;

    public TopicViewHolder(TimelineAdapter adapter, View view) {
        this.adapter = adapter;
        this.cafeView = (TextView) view.findViewById(R.id.cafeTextView);
        this.titleView = (TextView) view.findViewById(R.id.titleTextView);
        this.numberView = (TextView) view.findViewById(R.id.numberTextView);
    }
}
