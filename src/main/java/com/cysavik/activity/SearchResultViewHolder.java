/*
 * Caches the left image and the two text views of one search_all_item row, so SearchResultAdapter
 * looks them up once per inflated row rather than on each bind.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class SearchResultViewHolder {
  final SearchResultAdapter adapter;

  ImageView leftImageView;
  TextView contentTextView;
  TextView addonTextView;

  public SearchResultViewHolder(SearchResultAdapter adapter, View view) {
    this.adapter = adapter;

    leftImageView = (ImageView) view.findViewById(R.id.leftImageView);
    contentTextView = (TextView) view.findViewById(R.id.contentTextView);
    addonTextView = (TextView) view.findViewById(R.id.addonTextView);
  }
}
