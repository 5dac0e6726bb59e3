/*
 * Lists month sections newest first: item 0 is the current month and item n is n months earlier,
 * each with a title and a grid backed by its own CalendarAdapter and DayClickListener. The item
 * count comes from CalendarUtil.monthsBetween on the stored offset. selectedDates is a static list
 * that every grid reads and every DayClickListener appends to, so a date tapped in one grid is
 * visible to all of them.
 */
package com.cysavik.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dailyshisk.activity.R;
import com.zalnera.base.view.ScrollGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class MonthAdapter extends BaseAdapter {
  private Context context;
  private LayoutInflater inflater;
  private int monthOffset;
  private String selectedDate;
  DateSelectListener listener;
  public static List<String> selectedDates = new ArrayList<String>();
  
  public MonthAdapter(Context context, int monthOffset, String selectedDate) {
    this.context = context;
    // The offset is stored negated, so that monthsBetween moves backward in time and
    // CalendarAdapter can negate it back for buildDays.
    this.monthOffset = -monthOffset;
    this.selectedDate= selectedDate; 
    inflater = LayoutInflater.from(context);
  }
  

  public final void setListener(DateSelectListener listener) {
    this.listener = listener;
  }

  /**
   * notifyDataSetChanged rebinds the visible months, and the new CalendarAdapters they create
   * receive this selection.
   */
  public final void setSelectedDate(String selectedDate) {
  this.selectedDate = selectedDate;
  notifyDataSetChanged();
  }

  @Override
  public final int getCount() {
    Calendar today = Calendar.getInstance();
    // Adding 1 counts the current month itself, so an offset that reaches into the previous month
    // yields two items.
    return CalendarUtil.monthsBetween(today, monthOffset) + 1;
  }

  @Override
  public final Object getItem(int position) {
    return null;
  }

  @Override
  public final long getItemId(int position) {
    return 0;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    MonthViewHolder holder = null;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.calendar, parent, false);
      holder = new MonthViewHolder();
      holder.title = (TextView)convertView.findViewById(R.id.tv_year_month);
      holder.grid = (ScrollGridView)convertView.findViewById(R.id.gv_calendar_layout);
      convertView.setTag(holder);
    } else {
      holder = (MonthViewHolder)convertView.getTag();
    }
    Calendar currentMonth = Calendar.getInstance();
    // Steps back position months from now; the title shows that month's year and one-based month,
    // each followed by its label.
    currentMonth.add(Calendar.MONTH, -position);
    holder.title.setText(new StringBuilder().append(currentMonth.get(Calendar.YEAR))
                           .append(context.getString(R.string.year))
                           .append(currentMonth.get(Calendar.MONTH) + 1)
                           .append(context.getString(R.string.month)).toString());
    CalendarAdapter adapter = null;
    if (position == 0) {
      adapter = new CalendarAdapter(context, currentMonth, monthOffset, selectedDate);
    } else {
      // Earlier months get the stored offset minus the days left in the current month and the days
      // of the position - 1 months after it; CalendarAdapter then negates the result.
      int remains = monthOffset - CalendarUtil.remainingDaysInMonth() - CalendarUtil.daysInNextMonths(position - 1);
      adapter = new CalendarAdapter(context, currentMonth, remains, selectedDate);
    }
    holder.grid.setAdapter(adapter);
    // A new listener is set on every bind, because a recycled view may now show a different month.
    holder.grid.setOnItemClickListener(new DayClickListener(this, currentMonth));

    return convertView;
  }
  
}
