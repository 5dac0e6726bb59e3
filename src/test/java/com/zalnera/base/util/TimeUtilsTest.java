/*
 * Checks TimeUtils against the clock. daysBetween runs on fixed dates, the relative labels of
 * getdate and getReviewTimeSuffix run on times counted back from now, and getStrDate and
 * getStrTime run on a fixed instant. Expected dates are built with SimpleDateFormat in the default
 * zone, so the checks hold in any time zone.
 */
package com.zalnera.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class TimeUtilsTest {

	/**
	 * Unix seconds, as a string, for the given number of seconds before now; the label functions
	 * read this form.
	 */
	private static String secondsAgo(long seconds) {
		return String.valueOf(System.currentTimeMillis() / 1000 - seconds);
	}

	@Test
	public void daysBetweenCountsWholeDaysAndIsNegativeBackwards() throws Exception {
		assertEquals(31, TimeUtils.daysBetween("2016-01-01", "2016-02-01"));
		// 2016 is a leap year, so February 29 exists and lies one day before March 1.
		assertEquals(-1, TimeUtils.daysBetween("2016-03-01", "2016-02-29"));
		// a span over the change to summer time, which is an hour short of 31 days
		TimeZone zone = TimeZone.getDefault();
		// The default zone is JVM-wide, so the finally block puts it back for the other tests.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			assertEquals(31, TimeUtils.daysBetween("2024-03-01", "2024-04-01"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void getdateShowsTheLargestElapsedUnit() {
		assertEquals("刚刚", TimeUtils.getdate(secondsAgo(0)));
		assertEquals("30秒前", TimeUtils.getdate(secondsAgo(31)));
		assertEquals("1分钟前", TimeUtils.getdate(secondsAgo(90)));
		// 10700 s is about 2.97 hours and shows as 2, because getdate truncates.
		assertEquals("2小时前", TimeUtils.getdate(secondsAgo(3 * 3600 - 100)));
		// Four days less 100 s gives 3 days, truncated the same way.
		assertEquals("3天前", TimeUtils.getdate(secondsAgo(4 * 86400 - 100)));
	}

	@Test
	public void reviewSuffixRoundsAndFallsBackToTheDate() {
		// Unlike getdate, a few seconds round up to one minute here, and true adds the trailing 前.
		assertEquals("1分钟前", TimeUtils.getReviewTimeSuffix(secondsAgo(10), true));
		// 5400 s is 1.5 hours and shows as 2 hours; false leaves out the trailing 前.
		assertEquals("2小时", TimeUtils.getReviewTimeSuffix(secondsAgo(5400), false));
		assertEquals("3天前", TimeUtils.getReviewTimeSuffix(secondsAgo(3 * 86400), true));
		// Forty days back is past the relative range, so the label falls back to the yyyy-MM-dd
		// date.
		long old = System.currentTimeMillis() / 1000 - 40L * 86400;
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(old * 1000));
		assertEquals(day, TimeUtils.getReviewTimeSuffix(String.valueOf(old), true));
	}

	@Test
	public void strDateAndTimeReadSeconds() {
		long t = 1291778220L;
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(t * 1000)), TimeUtils.getStrDate("1291778220"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t * 1000)), TimeUtils.getStrTime("1291778220"));
		// Input that cannot be parsed gives null rather than throwing.
		assertNull(TimeUtils.getStrDate("not a number"));
	}
}
