/*
 * Keeps the text, photo and source-line views of one photo row in the strategy detail.
 * StrategyAdapter gets it from the row's tag and sets each view's visibility for every photo.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class StrategyItemHolder
{
  TextView contentText;
  ImageView photo;
  TextView infoText;
  final StrategyAdapter adapter;

  public StrategyItemHolder(StrategyAdapter adapter, View np)
  {
    this.adapter = adapter;
    this.contentText = ((TextView)np.findViewById(R.id.contentTextView));
    photo = ((ImageView)np.findViewById(R.id.photoView));
    infoText = ((TextView)np.findViewById(R.id.infoTextView));
  }
}
