/*
 * Handles taps on one month grid. It converts the tapped cell position to a day number and, for an
 * enabled day, adds that day's year#month#day key to the shared MonthAdapter.selectedDates and
 * notifies the adapter's listener.
 */
package com.cysavik.calendar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dailyshisk.activity.R;

import java.util.Calendar;

final class DayClickListener implements AdapterView.OnItemClickListener {
  final MonthAdapter monthAdapter;
  final Calendar monthCalendar;

  DayClickListener(MonthAdapter monthAdapter, Calendar currentMonth) {
    this.monthAdapter = monthAdapter;
    this.monthCalendar = currentMonth;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Calendar calendar = (Calendar)this.monthCalendar.clone();
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    // Subtracting the leading blank cells maps a position to a day number: with the 1st on a
    // Tuesday (DAY_OF_WEEK 3), position 2 gives 2 - 3 + 2 = 1, and blank cells give 0 or less.
    int dayPosition = 2 - calendar.get(Calendar.DAY_OF_WEEK) + position;
    TextView text = (TextView)view.findViewById(R.id.tv_calendar_item);
    if ((dayPosition > 0) && (text.isEnabled())) {
      String dateString = monthCalendar.get(Calendar.YEAR) + "#" + (monthCalendar.get(Calendar.MONTH) + 1) + "#" + dayPosition;
      calendar.clear(); 
      MonthAdapter.selectedDates.add(dateString);
      if (this.monthAdapter.listener != null) {
        this.monthAdapter.listener.onDateSelected(dateString);
      }
    }
  }
}
