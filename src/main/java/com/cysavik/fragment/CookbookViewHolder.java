/*
 * Caches the subviews of one cookbook grid cell, found once when the cell is inflated, so
 * CookbookAdapter can rebind recycled cells without repeating findViewById.
 */
package com.cysavik.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class CookbookViewHolder {

  final CookbookAdapter adapter;

  /**
   * Its tag holds the last cover URL loaded into it, which CookbookAdapter compares before
   * reloading.
   */
  ImageView cover;
  private ImageView topLayer;
  TextView name;
  ImageView updateBadge;
  ImageView lockBadge;
  TextView count;

  public CookbookViewHolder(CookbookAdapter adapter, View view) {
    this.adapter = adapter;
    cover = (ImageView) view.findViewById(R.id.coverImageView);
    topLayer = (ImageView) view.findViewById(R.id.topLayerImageView);
    name = (TextView) view.findViewById(R.id.nameTextView);
    updateBadge = (ImageView) view.findViewById(R.id.updateImageView);
    lockBadge = (ImageView) view.findViewById(R.id.lockImageView);
    count = (TextView) view.findViewById(R.id.countTextView);
  }

}
