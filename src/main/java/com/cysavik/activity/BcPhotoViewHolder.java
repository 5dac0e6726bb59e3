/*
 * Holds one photo cell of the strip, looking up once per inflated cell its image view and the
 * container whose width BcPhotoAdapter sets.
 */
package com.cysavik.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dailyshisk.activity.R;

final class BcPhotoViewHolder extends RecyclerView.ViewHolder {
  final RetrieveActivity activity;

  ImageView imageView;
  ViewGroup photoLayout;

  public BcPhotoViewHolder(RetrieveActivity activity, View view) {
    super(view);
    this.activity = activity;

    imageView = (ImageView) view.findViewById(R.id.imageView);
    photoLayout = (ViewGroup) view.findViewById(R.id.photoLayout);
  }
}
