/*
 * Caches the cover, name and action-button views of one related-goods row, so
 * RelatedGoodsAdapter2.getView can rebind a recycled row without repeating the view lookups.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dailyshisk.activity.R;

/**
 * Cached view of related goods item.
 */
public final class RelatedGoodsViewHolder {

  final RelatedGoodsAdapter2 adapter;

  ImageView coverView;
  TextView nameView;
  ImageButton actionButton;

  /**
   * Constructor.
   * 
   * @param view
   *            view to be cached.
   */
  public RelatedGoodsViewHolder(RelatedGoodsAdapter2 adapter, View view) {
    this.adapter = adapter;
    // These ids must exist in the listiem_related_pop layout that the adapter inflates. Otherwise
    // the fields are null when binding.
    coverView = (ImageView) view.findViewById(R.id.imageView);
    nameView = (TextView) view.findViewById(R.id.textView);
    actionButton = (ImageButton) view.findViewById(R.id.imageButton);
  }

}
