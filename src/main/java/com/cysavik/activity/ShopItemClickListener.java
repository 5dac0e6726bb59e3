package com.cysavik.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.base.util.ObjectUtils;

import java.util.Map;

//商品item点击
final class ShopItemClickListener
  implements android.widget.AdapterView.OnItemClickListener
{
  final EditPhotoActivity activity;

  ShopItemClickListener(EditPhotoActivity editphotoactivity)
  {
    activity = editphotoactivity;
  }

  /**
   * loadPhotoRow is called before the shown photo's row is read at the activity's position; i
   * picks the goods. A missing id is sent as an empty string.
   */
  public final void onItemClick(AdapterView adapterview, View view, int i, long l)
  {
    activity.loadPhotoRow();
    activity.intent = new Intent(activity, AddShopActivity.class);
    activity.intent.putExtra("data", (Parcelable)activity.goodsList.get(i));
    Intent intent = activity.intent;
    String s;
    if (!ObjectUtils.isEquals(((Map)activity.photoRows.get(activity.position)).get("id"), null))
      s = ((Map)activity.photoRows.get(activity.position)).get("id").toString();
    else
      s = "";
    intent.putExtra("id", s);
    activity.dismissPopups();
    // Visibility 0 shows the top bar again after the popups are dismissed.
    activity.topBar.setVisibility(View.VISIBLE);
    activity.startActivityForResult(activity.intent, 2);
  }
}
