/*
 * Caches a day cell's label and dot views, kept as the item view's tag by CalendarAdapter.
 */
package com.cysavik.calendar;

import android.widget.ImageView;
import android.widget.TextView;

final class DayViewHolder {
  TextView text;
  ImageView dot;
}
