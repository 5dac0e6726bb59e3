package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dailyshisk.activity.R;

/**
 * Holds the three row views, looked up once per inflated row so later binds skip repeated
 * findViewById calls.
 */
final class LeftImageViewHolder {

    final FavoriteAdapter adapter;

    TextView field_addonTextView;

    TextView field_contentTextView;

    ImageView field_leftImageView;

    public LeftImageViewHolder(FavoriteAdapter adapter, View view) {
        this.adapter = adapter;
        this.field_leftImageView = (ImageView) view.findViewById(R.id.leftImageView);
        this.field_contentTextView = (TextView) view.findViewById(R.id.contentTextView);
        this.field_addonTextView = (TextView) view.findViewById(R.id.addonTextView);
    }
}
