package com.cysavik.activity;

import android.content.Intent;
import android.view.View;

import com.cysavik.model.Trend;

//相关动态作者click监听
final class UserClickListener
  implements View.OnClickListener
{
  final DFTrendListActivity activity;

  UserClickListener(DFTrendListActivity paramDFTrendListActivity)
  {
    this.activity = paramDFTrendListActivity;
  }

  /**
   * The view's tag must hold a Trend. A trend with no user_id opens nothing; otherwise
   * UserHomeActivity receives the id as "uid".
   */
  public final void onClick(View paramView)
  {
    Trend localTrend = (Trend)paramView.getTag();
    if (localTrend.user_id != null)
    {
      Intent localIntent = new Intent(this.activity, UserHomeActivity.class);
      localIntent.putExtra("uid", localTrend.user_id);
      this.activity.startActivity(localIntent);
    }
  }
}
