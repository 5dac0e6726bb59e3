/*
 * Feeds the district picker list from the activity's shared state. The activity's level picks
 * which of provinces, cities or districts is shown, and every call reads those lists straight from
 * the activity, so the activity must update them and then call notifyDataSetChanged. Each row
 * shows the node name, plus an arrow when a further level can be opened.
 */
package com.cysavik.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavik.model.AddressNode;

//地区选择器
final class AddressPickerAdapter extends BaseAdapter
{
  final DistrictPickerActivity activity;
  private Context context;
  private LayoutInflater inflater;

  public AddressPickerAdapter(DistrictPickerActivity districtpickeractivity, Context context1)
  {
    activity = districtpickeractivity;
    context = context1;
    inflater = LayoutInflater.from(context);
  }

  /**
   * Counts only the list that matches the current level. A null list counts as 0, so getView is
   * never asked for rows of a list that has not loaded yet.
   */
  public final int getCount()
  {
    if (activity.level == DistrictLevel.PROVINCE)
    {
      if (activity.provinces != null)
        return activity.provinces.size();
    }
    else if (activity.level == DistrictLevel.CITY)
    {
      if (activity.cities != null)
        return activity.cities.size();
    }
    else if ((activity.level == DistrictLevel.DISTRICT) && (activity.districts != null))
      return activity.districts.size();
    return 0;
  }

  /**
   * Returns no item and id 0, so callers must read the activity's lists by position instead.
   */
  public final Object getItem(int i)
  {
    return null;
  }

  public final long getItemId(int i)
  {
    return 0L;
  }

  public final View getView(int i, View view, ViewGroup viewgroup)
  {
    AddressViewHolder addressviewholder;
    if (view == null)
    {
      addressviewholder = new AddressViewHolder(this);
      // Inflating with a null parent means no layout params from the list are applied to the row
      // root.
      view = inflater.inflate(com.dailyshisk.activity.R.layout.listitem_address_picker, null);
      addressviewholder.textView = (TextView)view.findViewById(com.dailyshisk.activity.R.id.picker_textview);
      addressviewholder.arrow = (ImageView)view.findViewById(com.dailyshisk.activity.R.id.picker_imageview);
      // The holder is kept as the row's tag, so a recycled row skips the findViewById lookups.
      view.setTag(addressviewholder);
    }
    else
    {
      addressviewholder = (AddressViewHolder)view.getTag();
    }
    // The level is read again here, so the row always matches the list that getCount measured.
    if (activity.level == DistrictLevel.PROVINCE)
    {
      AddressNode addressnode2 = (AddressNode)activity.provinces.get(i);

      addressviewholder.textView.setText(addressnode2.name);
      addressviewholder.arrow.setVisibility(View.VISIBLE);
    }
    else if (activity.level == DistrictLevel.CITY)
    {
      AddressNode addressnode1 = (AddressNode)activity.cities.get(i);

      addressviewholder.textView.setText(addressnode1.name);
      // 这几个省份id下的城市没有下一级，不显示箭头
      int j = Integer.parseInt(activity.selectedProvince.id);
      // The province id must be an integer string, or parseInt throws. For example, an id of "9"
      // gives j = 9 and hides the arrow, while "3" shows it.
      if ((j == 1) || (j == 2) || (j == 9) || (j == 22))
        addressviewholder.arrow.setVisibility(View.INVISIBLE);
      else
        addressviewholder.arrow.setVisibility(View.VISIBLE);
    }
    else if (activity.level == DistrictLevel.DISTRICT)
    {
      AddressNode addressnode = (AddressNode)activity.districts.get(i);

      addressviewholder.textView.setText(addressnode.name);
      // The district level is the last one, so its rows never show an arrow.
      addressviewholder.arrow.setVisibility(View.INVISIBLE);
    }
    return view;
  }
}
