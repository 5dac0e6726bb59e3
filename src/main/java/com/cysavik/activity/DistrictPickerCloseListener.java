/*
 * A click listener that closes the district picker by finishing its activity, without setting any
 * result here.
 */
package com.cysavik.activity;

import android.view.View;

//关闭地区选择器
final class DistrictPickerCloseListener
  implements android.view.View.OnClickListener
{
  final DistrictPickerActivity activity;

  DistrictPickerCloseListener(DistrictPickerActivity districtpickeractivity)
  {
    activity = districtpickeractivity;
  }

  public final void onClick(View view)
  {
    activity.finish();
  }
}
