package com.cysavik.activity;

import android.content.Intent;
import android.view.View;

import com.cysavik.model.Trend;

//相关动态内容click监听
final class TrendClickListener
  implements View.OnClickListener
{
  final DFTrendListActivity activity;

  TrendClickListener(DFTrendListActivity paramDFTrendListActivity)
  {
    this.activity = paramDFTrendListActivity;
  }

  /**
   * The view's tag must be a Trend, which the list adapter sets on bind. Opens TrendInfoActivity
   * with its id as "trend_id".
   */
  public final void onClick(View paramView)
  {
    Trend localTrend = (Trend)paramView.getTag();
    Intent localIntent = new Intent(this.activity, TrendInfoActivity.class);
    localIntent.putExtra("trend_id", localTrend.trend_id);
    this.activity.startActivity(localIntent);
  }
}
