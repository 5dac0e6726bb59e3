/*
 * A click listener on a trend's content view. It reads the Trend stored as the view's tag and
 * opens TrendInfoActivity with that trend's trend_id.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;

import com.cysavik.model.Trend;

//相关动态内容click监听
final class TrendClickListener
  implements View.OnClickListener
{
  final DFTrendListActivity activity;

  TrendClickListener(DFTrendListActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    // The tag must be a Trend; TrendListAdapter sets it on every bind.
    Trend trend = (Trend)view.getTag();
    Intent intent = new Intent(this.activity, TrendInfoActivity.class);
    intent.putExtra("trend_id", trend.trend_id);
    this.activity.startActivity(intent);
  }
}
