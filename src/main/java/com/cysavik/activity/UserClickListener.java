/*
 * A click listener on a trend's author view. It reads the Trend from the view's tag and opens
 * UserHomeActivity with the trend's user_id as uid. A trend with no user_id is ignored.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;

import com.cysavik.model.Trend;

//相关动态作者click监听
final class UserClickListener
  implements View.OnClickListener
{
  final DFTrendListActivity activity;

  UserClickListener(DFTrendListActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    Trend trend = (Trend)view.getTag();
    if (trend.user_id != null)
    {
      Intent intent = new Intent(this.activity, UserHomeActivity.class);
      intent.putExtra("uid", trend.user_id);
      this.activity.startActivity(intent);
    }
  }
}
