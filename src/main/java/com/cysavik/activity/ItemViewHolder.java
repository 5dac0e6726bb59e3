/*
 * Holds the avatar, name and arrow views of one follow-list row. Each view is looked up once when
 * the row is inflated, so FollowUserAdapter can rebind recycled rows without searching the layout
 * again.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemViewHolder {
  final FollowUserAdapter adapter;
  RoundedImageView avatarView;
  private ImageView arrowView;
  TextView nameView;

  public ItemViewHolder(FollowUserAdapter adapter1, View viewItem) {
    adapter = adapter1;
    avatarView = (RoundedImageView) viewItem.findViewById(com.dailyshisk.activity.R.id.item_imageview);
    nameView = (TextView) viewItem.findViewById(com.dailyshisk.activity.R.id.item_textview);
    arrowView = (ImageView) viewItem.findViewById(com.dailyshisk.activity.R.id.item_arrow);
  }
}
