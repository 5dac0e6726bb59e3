/*
 * Date arithmetic for the calendar grids: remainingDaysInMonth, daysInNextMonths and monthsBetween
 * size the window of months that MonthAdapter lays out, and buildDays produces one month's list of
 * CalendarDay cells. buildDays refreshes the static today, month and year fields from the clock on
 * every call before comparing against them. As a result, cells are typed relative to the moment
 * the grid is built.
 */
package com.cysavik.calendar;

import java.util.ArrayList;
import java.util.Calendar;

public final class CalendarUtil {
	/**
	 * These values are refreshed each time buildDays runs. buildDays compares against them.
	 */
	private static int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	private static int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
	private static int currentYear = Calendar.getInstance().get(Calendar.YEAR);

	public static int remainingDaysInMonth() {
		Calendar calendar = Calendar.getInstance();
		int currentMonth = calendar.get(Calendar.MONTH);
		int currentYear = calendar.get(Calendar.YEAR);
		int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

		// Today counts as remaining: on day 10 of a 30-day month this returns 21.
		return daysInMonth(currentMonth, currentYear) - currentDay + 1;
	}

	/**
	 * Sums the days of the following months, NOT including the current
	 * month
	 */
	public static int daysInNextMonths(int monthOffset) {
		int count = 0;
		// Each pass measures month i+1 from now on a fresh calendar, so Calendar.add handles year
		// rollover: offset 0 returns 0, and offset 2 in November sums December and January, 31 +
		// 31 = 62.
		for (int i = 0; i < monthOffset; i++) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.MONTH, i + 1);
			count += daysInMonth(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
		}
		return count;
	}

	// month is zero-based, as in Calendar.MONTH
	private static int daysInMonth(int month, int year) {
		int day = 0;
		switch (month) {
		case Calendar.JANUARY:
		case Calendar.MARCH:
		case Calendar.MAY:
		case Calendar.JULY:
		case Calendar.AUGUST:
		case Calendar.OCTOBER:
		case Calendar.DECEMBER:
			day = 31;
			break;
		case Calendar.APRIL:
		case Calendar.JUNE:
		case Calendar.SEPTEMBER:
		case Calendar.NOVEMBER:
			day = 30;
			break;
		case Calendar.FEBRUARY:
			// February has 29 days when the year is divisible by 4, else 28; the case then falls
			// into default, which leaves day unchanged.
			day = (year % 4 == 0) ? 29 : 28;
		default:
			break;
		}
		// Only a month outside 0..11 leaves day at 0 and reaches the exception.
		if (day == 0)
			throw new IllegalArgumentException("Invalid Month");

		return day;
	}

	/**
	 * Not counting current month
	 */
	public static int monthsBetween(Calendar today, int monthOffset) {
		Calendar cal = (Calendar) today.clone();

		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);

		// The offset is applied as days, not months: with MonthAdapter's -30 on day 15 of month
		// index 5, adding -31 days lands on month index 4, so the result is 5 - 4 = 1.
		cal.add(Calendar.DAY_OF_MONTH, monthOffset - 1);
		int monthsFromYears = (year - cal.get(Calendar.YEAR)) * 12;
		return (month - cal.get(Calendar.MONTH)) + monthsFromYears;
	}

	public static ArrayList<CalendarDay> buildDays(Calendar forCal, int monthOffset, String selectedDate) {
		Calendar now = Calendar.getInstance();
		today = now.get(Calendar.DAY_OF_MONTH);
		currentMonth = now.get(Calendar.MONTH);
		currentYear = now.get(Calendar.YEAR);

		String[] selected = null;
		// The expected form is year#month#day with a one-based month; any other number of parts
		// turns selection off for every cell.
		if (selectedDate != null) {
			selected = selectedDate.split("#");
		}
		// Start at the first day of the month
		Calendar cal = (Calendar) forCal.clone();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// Count of days in month
		int daysTotal = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Determine when this month starts
		int firstDayOfMonth = cal.get(Calendar.DAY_OF_WEEK);

		ArrayList<CalendarDay> calendarDays = new ArrayList<CalendarDay>();
		
		// Days of the month plus leading blank cells, weeks starting on Sunday
		int daysToDraw;
		// DAY_OF_WEEK is 1 for Sunday, so firstDayOfMonth - 1 blank cells come before day 1: a
		// 31-day month starting on Wednesday (4) gets 34 cells.
		if (firstDayOfMonth == Calendar.SUNDAY) {
			daysToDraw = daysTotal + (0);
		} else {
			daysToDraw = daysTotal + (firstDayOfMonth - 1);
		}
		for(int i = 0; i < daysToDraw; i++){
			calendarDays.add(new CalendarDay("", DayType.DISABLED, false));
		}
		int position;
		if (firstDayOfMonth > Calendar.SUNDAY) {
			for (position = 0; position < firstDayOfMonth + (0); position++) {
				calendarDays.set(position, new CalendarDay("", DayType.DISABLED, false));
			}
		} else {
			position = 1;
		}
		// This leaves position at the index of day 1: firstDayOfMonth - 1, for example 3 for a
		// Wednesday start, or 0 for a Sunday start.
		position--;
		
		int daysFilled = 1;
		for (; position < calendarDays.size(); position++) {
			int currentType = DayType.NORMAL;

			// In the current month, days before today stay NORMAL and every later day is DISABLED;
			// today becomes TODAY only when monthOffset is positive.
			if (cal.get(Calendar.YEAR) == currentYear && cal.get(Calendar.MONTH) == currentMonth) {
				if (daysFilled >= today && daysFilled < today + monthOffset) {
					currentType = DayType.NORMAL;
				    if(daysFilled == today){
				        currentType = DayType.TODAY;
				    }
				} else {
					currentType = DayType.NORMAL;
				}
				if (daysFilled > today) {
					currentType =  DayType.DISABLED;
				}
			} else {
				// In any other month, days numbered above monthOffset are DISABLED: with
				// monthOffset 10, days 1 to 10 stay NORMAL.
				if (daysFilled > monthOffset) {
					currentType = DayType.DISABLED;
				} else {
					currentType = DayType.NORMAL;
					if (daysInMonth(currentMonth, currentYear) - today < 2) {
						if (daysFilled <= 2 && Math.abs(cal.get(Calendar.MONTH) - currentMonth) == 1) {
							cal.get(Calendar.YEAR);
						}
					}
				}
			}
			boolean select = false;
			// A cell is selected only when all three parts match its year, one-based month and day
			// number; a non-numeric part makes Integer.valueOf throw NumberFormatException.
			if (selected != null && selected.length == 3) {
				if (Integer.valueOf(selected[0]).intValue() == cal.get(Calendar.YEAR) && Integer.valueOf(selected[1]).intValue() == (cal.get(Calendar.MONTH) + 1)
						&& Integer.valueOf(selected[2]).intValue() == daysFilled) {
					select = true;
				}
			}
			calendarDays.set(position, new CalendarDay(String.valueOf(daysFilled), currentType, select));
			daysFilled++;
		}
		
		return calendarDays;
	}
}
