/*
 * Receives each tapped enabled day as a year#month#day string with a one-based month.
 */
package com.cysavik.calendar;

public interface DateSelectListener {
  void onDateSelected(String selectedDate);
}
