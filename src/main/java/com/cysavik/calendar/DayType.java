/*
 * Integer codes 0 to 4 for day cells: an ordinary day, today, the next two days and a disabled
 * day.
 */
package com.cysavik.calendar;

/**
 * The kinds of day cell held in CalendarDay.type; CalendarAdapter styles each one differently.
 */
final class DayType {
    static final int NORMAL = 0;
    static final int TODAY = 1;
    static final int TOMORROW = 2;
    static final int DAY_AFTER_TOMORROW = 3;
    static final int DISABLED = 4;

    private DayType() {
    }
}
