/*
 * A RecyclerView holder for a trend cover item. It looks up the image and photoLayout views once
 * when it is built, so binding code can reuse them without further findViewById calls.
 */
package com.cysavik.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

//封面item
final class TrendCoverHolder
  extends RecyclerView.ViewHolder
{
  final DFTrendListActivity activity;
  ImageView image;
  ViewGroup photoLayout;

  public TrendCoverHolder(DFTrendListActivity activity, View view)
  {
    super(view);
    this.activity = activity;
    this.image = ((ImageView)view.findViewById(com.dailyshisk.activity.R.id.imageView));
    this.photoLayout = ((ViewGroup)view.findViewById(com.dailyshisk.activity.R.id.photoLayout));
  }
}
