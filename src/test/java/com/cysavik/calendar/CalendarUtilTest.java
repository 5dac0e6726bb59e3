/*
 * Plain JUnit checks of CalendarUtil with no Android runtime. They cover how buildDays lays out a
 * month (blank leading cells, enabled and disabled days, today and the selected day) and the month
 * and day counts. Two tests build their input from the real current date, so their expected values
 * are computed from the same Calendar rather than fixed.
 */
package com.cysavik.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/** The month and day arithmetic that CalendarActivity's month pages rest on. */
public class CalendarUtilTest {

	@Test
	public void pastMonthStartsOnItsWeekdayAndEnablesDaysUpToTheOffset() {
		// March 2016 starts on a Tuesday: two blank cells, then 31 days
		ArrayList<CalendarDay> days = CalendarUtil.buildDays(new GregorianCalendar(2016, Calendar.MARCH, 20), 10, "2016#3#5");
		// 2 blank cells plus 31 days gives 33 cells.
		assertEquals(33, days.size());
		assertEquals("", days.get(1).getText());
		assertEquals(DayType.DISABLED, days.get(1).getType());
		assertEquals("1", days.get(2).getText());
		// The offset of 10 leaves days 1 to 10 enabled. Index 2 + 9 is day 10, and index 2 + 10 is
		// day 11, the first disabled day.
		assertEquals(DayType.NORMAL, days.get(2 + 9).getType());
		assertEquals(DayType.DISABLED, days.get(2 + 10).getType());
		// The "2016#3#5" argument selects 5 March, which is at index 2 + 4; the day after it is
		// not selected.
		assertTrue(days.get(2 + 4).isSelected());
		assertFalse(days.get(2 + 5).isSelected());
	}

	@Test
	public void currentMonthMarksTodayAndDisablesTheFuture() {
		Calendar now = Calendar.getInstance();
		int today = now.get(Calendar.DAY_OF_MONTH);
		ArrayList<CalendarDay> days = CalendarUtil.buildDays(now, 30, null);
		// The cells before day 1 are whatever is left after the month's days. Their count is the
		// first day's index, so day d sits at first + d - 1.
		int first = days.size() - now.getActualMaximum(Calendar.DAY_OF_MONTH);
		assertEquals(DayType.TODAY, days.get(first + today - 1).getType());
		if (today > 1) {
			assertEquals(DayType.NORMAL, days.get(first + today - 2).getType());
		}
		if (today < now.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			assertEquals(DayType.DISABLED, days.get(first + today).getType());
		}
	}

	@Test
	public void monthCountsSkipTheCurrentMonthAndCrossYears() {
		Calendar now = Calendar.getInstance();
		// The remaining days include today; on the 30th of a 31-day month this is 31 - 30 + 1 = 2.
		assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH) - now.get(Calendar.DAY_OF_MONTH) + 1,
				CalendarUtil.remainingDaysInMonth());
		assertEquals(0, CalendarUtil.daysInNextMonths(0));
		Calendar next = Calendar.getInstance();
		next.add(Calendar.MONTH, 1);
		assertEquals(next.getActualMaximum(Calendar.DAY_OF_MONTH), CalendarUtil.daysInNextMonths(1));
		// on 1 January, going back two days lands in December of the year before: one month
		assertEquals(1, CalendarUtil.monthsBetween(new GregorianCalendar(2017, Calendar.JANUARY, 1), -1));
		// From the 15th the same step stays inside January, so no month boundary is crossed.
		assertEquals(0, CalendarUtil.monthsBetween(new GregorianCalendar(2017, Calendar.JANUARY, 15), -1));
	}
}
