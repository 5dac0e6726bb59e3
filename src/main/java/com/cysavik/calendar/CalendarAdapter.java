/*
 * Turns one month's CalendarDay list, built by CalendarUtil.buildDays, into grid cells. Each cell
 * shows either its day number or a today, tomorrow or day-after label, styled as selected, normal
 * or disabled. A cell shows a dot when its day is selected or when its year#month#day key is in
 * MonthAdapter.selectedDates. The calendar passed in fixes the year and month used in that key, so
 * it must be the month the days were built from.
 */
package com.cysavik.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hq.adsdk.maindafa.R;

import java.util.ArrayList;
import java.util.Calendar;

public final class CalendarAdapter extends BaseAdapter {
  private Calendar calendar;
  private ArrayList<CalendarDay> days;
  private LayoutInflater inflater;
  private Context context;
  private String selectedDate;

  
  public CalendarAdapter(Context context, Calendar calendar, int monthOffset, String selectedDate) {
    this.calendar = calendar;
    this.context = context;
    this.selectedDate = selectedDate;
    // Negating again undoes the negation in MonthAdapter's constructor: a MonthAdapter built with
    // 30 stores -30 and passes it here, so buildDays receives 30.
    int tagetmonth = -monthOffset;
    ArrayList<CalendarDay> list = CalendarUtil.buildDays(this.calendar, tagetmonth, this.selectedDate);
    days = list;
    inflater = LayoutInflater.from(context);
    
  }
  
  /**
   * Replaces the day number with the given label, and uses white text on the selected drawable
   * when selected, otherwise the normal colour and background.
   */
  private void styleItem(TextView textView, boolean selected, String today) {
    textView.setText(today);
    textView.setEnabled(true);
    textView.setTextColor(selected ? Color.WHITE : context.getResources().getColor(R.color.abc_menu_shift_shortcut_label));
    textView.setBackgroundResource(selected ? R.drawable.fontWeight : com.dailyshisk.activity.R.drawable.normal_calendar_order_item_bg);
  }

  @Override
  public final int getCount() {
    // Counts the leading blank cells before day 1 as well, so the count can exceed the month's
    // length.
    return this.days.size();
  }

  private CalendarDay getDay(int position) {
    return this.days.get(position);
  }

  @Override
  public final Object getItem(int position) {
    return getDay(position);
  }

  @Override
  public final long getItemId(int position) {
    return 0;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    DayViewHolder holder = null;
    // A recycled view already carries its DayViewHolder as its tag, so only new views are inflated
    // and looked up.
    if (convertView == null) {
      convertView = inflater.inflate(com.dailyshisk.activity.R.layout.calendar_item, parent, false);
      holder = new DayViewHolder();
      holder.text = (TextView)convertView.findViewById(com.dailyshisk.activity.R.id.tv_calendar_item);
      holder.dot = (ImageView)convertView.findViewById(com.dailyshisk.activity.R.id.iv_dot);
      convertView.setTag(holder);
    } else {
      holder = (DayViewHolder)convertView.getTag();
    }
    CalendarDay calendarDay = getDay(position);
    // The dot is hidden first because a recycled view may still show it from the cell it drew
    // before.
    holder.dot.setVisibility(View.INVISIBLE);
    
    // Builds the same key DayClickListener adds to selectedDates, with a one-based month and the
    // cell text as day: the fourth month and day 5 give <year>#4#5, and blank cells give a key
    // ending in '#'.
    String text = calendar.get(Calendar.YEAR) + "#" + (calendar.get(Calendar.MONTH)+1) + "#"+ calendarDay.getText();
    boolean isM = MonthAdapter.selectedDates.contains(text);

    int type = calendarDay.getType();
    if (type == DayType.TODAY) {
      styleItem(holder.text, calendarDay.isSelected(), context.getString(com.dailyshisk.activity.R.string.today));
    } else if (type == DayType.TOMORROW) {
      styleItem(holder.text, calendarDay.isSelected(), context.getString(com.dailyshisk.activity.R.string.tomorrow));
    } else if (type == DayType.DAY_AFTER_TOMORROW) {
      styleItem(holder.text, calendarDay.isSelected(), context.getString(com.dailyshisk.activity.R.string.t_d_a_t));
    } else if (type == DayType.NORMAL) {
          holder.text.setText(calendarDay.getText());
          holder.text.setEnabled(true);
          holder.text.setTextColor(calendarDay.isSelected() ? Color.WHITE : context.getResources().getColor(R.color.abc_menu_meta_shortcut_label));
          holder.text.setBackgroundResource(calendarDay.isSelected() ? R.drawable.fontWeight : com.dailyshisk.activity.R.drawable.normal_calendar_order_item_bg);
          // A selected normal day shows the dot and flags its CalendarDay as marked; the flag
          // lasts as long as this adapter holds the list.
          if (calendarDay.isSelected()) {
            holder.dot.setVisibility(View.VISIBLE);
            days.get(position).marked = true;
          }
    } else if (type == DayType.DISABLED) {
          holder.text.setText(calendarDay.getText());
          holder.text.setEnabled(false);
          holder.text.setTextColor(context.getResources().getColor(R.color.abc_menu_function_shortcut_label));
          holder.text.setBackgroundColor(Color.WHITE);
    }
    
    new StringBuilder().append(calendarDay.isSelected()).append("--").append(days.get(position).marked).append("---").append(calendarDay.getText()).append("---").append(text);
	// Any day tapped earlier in this month keeps its dot, because selectedDates is static and
	// shared by all month grids.
	if(isM){
        	holder.dot.setVisibility(View.VISIBLE);
		}

    return convertView;
  }

}
