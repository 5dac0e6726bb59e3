/*
 * Holds the views of one follow-list row, looked up once in the inflated row so FollowListAdapter
 * can refill them when the row is recycled.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dailyshisk.activity.R;

public final class FollowItemHolder {

    private ImageView arrowImageView;
    final FollowListAdapter adapter;

    /**
     * The adapter fills this with the update count, or blanks it when the count is zero or less.
     */
    TextView numberTextView;

    TextView leftTextView;

    public FollowItemHolder(FollowListAdapter adapter, View view) {
        this.adapter = adapter;
        this.leftTextView = (TextView) view.findViewById(R.id.follow_left_textview);
        this.numberTextView = (TextView) view.findViewById(R.id.follow_number_textview);
        this.arrowImageView = (ImageView) view.findViewById(R.id.follow_right_arrow);
    }

}
