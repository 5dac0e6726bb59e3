/*
 * Holds the three child views of a date row. TimelineAdapter looks them up once by id when it
 * inflates the row, so later binds of a recycled row skip findViewById.
 */
package com.cysavik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class DateViewHolder {
    final TimelineAdapter adapter;

    TextView leftText;
    TextView midText;
    ImageView calendarView;

    public DateViewHolder(TimelineAdapter adapter, View view) {
        this.adapter = adapter;
        this.leftText = (TextView) view.findViewById(R.id.leftTextView);
        this.midText = (TextView) view.findViewById(R.id.midTextView);
        this.calendarView = (ImageView) view.findViewById(R.id.rightCalendarView);
    }
}
