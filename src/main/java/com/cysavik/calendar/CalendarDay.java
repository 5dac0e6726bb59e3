/*
 * Holds one grid cell: its text (a day number or empty), a DayType value, whether it matches the
 * selected date, and a mutable marked flag set by CalendarAdapter.
 */
package com.cysavik.calendar;

public final class CalendarDay {

  private String text;
  private int type;
  public boolean marked = false;
  private boolean selected;
  
  public CalendarDay(String text, int type, boolean selected) {
    this.text = text;
    this.type = type;
    this.selected = selected;
  }
  
  public final boolean isSelected() {
    return this.selected;
  }

  public final String getText() {
    return this.text;
  }

  public final int getType() {
    return this.type;
  }

}
