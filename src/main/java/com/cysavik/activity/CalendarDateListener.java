/*
 * Reacts to a date picked in the calendar by marking it as selected in the activity's calendar
 * adapter and then opening SomeDayActivity for that date.
 */
package com.cysavik.activity;

import android.content.Intent;

import com.cysavik.calendar.DateSelectListener;

final class CalendarDateListener implements DateSelectListener {
    final CalendarActivity activity;

    CalendarDateListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSelected(String date) {
        // The date is marked in the adapter before the new screen starts; that screen gets the
        // same date from the PARAM_DATE extra.
        activity.calendarAdapter.setSelectedDate(date);
        activity.intent = new Intent(activity, SomeDayActivity.class);
        activity.intent.putExtra("PARAM_DATE", date);
        activity.startActivity(activity.intent);
    }
}
