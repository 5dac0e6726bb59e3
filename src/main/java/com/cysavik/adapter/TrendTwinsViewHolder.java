/*
 * Holds the views of both halves of a trend-twins row, found by id once per inflated row.
 * TimelineAdapter sizes both covers and colors each half from its bg_color. It hides the right
 * half when it is absent. The two layouts carry the rlLeft and rlRight ids that onClick switches
 * on.
 */
package com.cysavik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class TrendTwinsViewHolder {
    final TimelineAdapter adapter;

    /**
     * Click target for the left half. Its tag is the whole TrendTwins model, set on every bind.
     */
    RelativeLayout leftLayout;
    ImageView leftCoverView;
    TextView leftDescView;
    TextView leftInfoView;
    TextView leftTitleView;
    RelativeLayout rightLayout;
    TextView rightTitleView;
    ImageView rightCoverView;
    TextView rightDescView;
    TextView rightInfoView;

    public TrendTwinsViewHolder(TimelineAdapter adapter, View view) {
        this.adapter = adapter;
        this.leftLayout = (RelativeLayout) view.findViewById(R.id.rlLeft);
        this.leftCoverView = (ImageView) view.findViewById(R.id.leftCoverImageView);
        this.leftDescView = (TextView) view.findViewById(R.id.leftDescTextView);
        this.leftInfoView = (TextView) view.findViewById(R.id.leftInfoTextView);
        this.leftTitleView = (TextView) view.findViewById(R.id.leftTitleTextView);
        this.rightLayout = (RelativeLayout) view.findViewById(R.id.rlRight);
        this.rightTitleView = (TextView) view.findViewById(R.id.rightTitleTextView);
        this.rightCoverView = (ImageView) view.findViewById(R.id.rightCoverImageView);
        this.rightDescView = (TextView) view.findViewById(R.id.rightDescTextView);
        this.rightInfoView = (TextView) view.findViewById(R.id.rightInfoTextView);
    }
}
