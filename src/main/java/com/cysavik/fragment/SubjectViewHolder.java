/*
 * Holds the cover, title and flag views of one subject row so SubjectAdapter can refill a recycled
 * row without repeated findViewById calls.
 */
package com.cysavik.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dailyshisk.activity.R;

public final class SubjectViewHolder {

    final SubjectAdapter adapter;
    ImageView coverView;
    TextView titleView;
    ImageView flagView;

    public SubjectViewHolder(SubjectAdapter adapter, View convertView) {
        this.adapter = adapter;

        coverView = (ImageView) convertView.findViewById(R.id.coverImageView);
        titleView = (TextView) convertView.findViewById(R.id.titleTextView);
        flagView = (ImageView) convertView.findViewById(R.id.flagImageView);
    }

}
