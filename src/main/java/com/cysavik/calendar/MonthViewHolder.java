/*
 * Caches a month section's title and day grid, kept as the row view's tag by MonthAdapter.
 */
package com.cysavik.calendar;

import android.widget.TextView;

import com.zalnera.base.view.ScrollGridView;

final class MonthViewHolder {
  TextView title;
  ScrollGridView grid;
}
