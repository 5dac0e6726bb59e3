package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dailyshisk.activity.R;

/**
 * Views of one strategy list row, stored as the row view's tag.
 */
final class StrategyListHolder
{
  ImageView cover;
  TextView recWords;
  TextView themeTitle;
  private RelativeLayout bottomLayout;
  TextView descText;
  TextView infoText;
  final StrategyListAdapter adapter;

  public StrategyListHolder(StrategyListAdapter adapter, View view)
  {
    this.adapter = adapter;
    this.cover = ((ImageView)view.findViewById(R.id.coverView));
    this.recWords = ((TextView)view.findViewById(R.id.recwordsView));
    this.themeTitle = ((TextView)view.findViewById(R.id.themeTitleView));
    this.bottomLayout = ((RelativeLayout)view.findViewById(R.id.bottom_layout));
    this.descText = ((TextView)view.findViewById(R.id.descView));
    this.infoText = ((TextView)view.findViewById(R.id.infoView));
  }
}
