/*
 * Caches the image view and the two text views of one row, found once in the given row view, so
 * the FavoriteAdapter can fill them when the row is reused.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class LeftImageViewHolder {

    final FavoriteAdapter adapter;

    TextView addonTextView;

    TextView contentTextView;

    ImageView leftImageView;

    public LeftImageViewHolder(FavoriteAdapter adapter, View view) {
        this.adapter = adapter;
        this.leftImageView = (ImageView) view.findViewById(R.id.leftImageView);
        this.contentTextView = (TextView) view.findViewById(R.id.contentTextView);
        this.addonTextView = (TextView) view.findViewById(R.id.addonTextView);
    }
}
