/*
 * Turns epoch times into text: absolute dates via SimpleDateFormat in the default time zone, and
 * relative ages such as "5分钟前". getTime and the getCurrentTime methods take milliseconds, while
 * the String-based methods take seconds and scale them by 1000. Every format except a
 * caller-supplied one is created per call.
 */
package com.zalnera.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	/**

	 * time表示当前时间。

	 * 

	 * @param time

	 *            当前时间。

	 * @param sdf

	 *            自定义的SimpleDateFormat对象。

	 * 

	 * @return 当前时间的字符串值。

	 */

	public static String getTime(long time, SimpleDateFormat sdf) {

		String re = sdf.format(new Date(time));

		return re;

	}

	/**

	 * time表示当前时间，使用默认时间格式。

	 * 

	 * @param time

	 *            当前时间。

	 * 

	 * @return 当前时间的字符串值。

	 */

	public static String getTime(long time) {

		// 创建SimpleDateFormat对象并设置将要使用的格式

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return getTime(time, sdf);

	}

	/**

	 * 默认调用getTime(sdf)实现。

	 */

	public static String getCurrentTimeInString() {

		return getTime(getCurrentTimeInLong());

	}

	/**

	 * 自定义的SimpleDateFormat对象。

	 * 

	 * @param sdf

	 *            自定义的SimpleDateFormat对象。

	 * @return 当前时间的字符串值。

	 */

	public static String getCurrentTimeInString(SimpleDateFormat sdf) {

		return getTime(getCurrentTimeInLong(), sdf);

	}

	/**

	 * 默认调用getTime(sdf)实现。

	 */

	public static String getCurrentTimeInDate() {

		return getTime(getCurrentTimeInLong(), new SimpleDateFormat("yyyy-MM-dd"));

	}

	/**

	 * 获得当前的时间表示。

	 */

	public static long getCurrentTimeInLong() {

		return System.currentTimeMillis();

	}

	// 获得相差多少天(日期之差)

	public static int daysBetween(String smdate, String bdate) throws ParseException {

		// Only the date part is read; parse throws ParseException when the start of either string
		// does not match yyyy-MM-dd.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Calendar cal = Calendar.getInstance();

		cal.setTime(sdf.parse(smdate));

		long time1 = cal.getTimeInMillis();

		cal.setTime(sdf.parse(bdate));

		long time2 = cal.getTimeInMillis();

		// Both dates parse to midnight in the default zone. The millisecond gap is rounded
		// to whole days, absorbing daylight-saving shifts, and is negative when bdate is earlier.
		long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));

		// The long is narrowed via its decimal text, so a gap beyond int range throws
		// NumberFormatException.
		return Integer.parseInt(String.valueOf(between_days));

	}

	public static String getdate(String timestmp) {

		StringBuffer statce = new StringBuffer();

		// timestmp is in seconds, hence the multiplication by 1000 below; non-numeric text throws
		// NumberFormatException.
		long createTime = Long.parseLong(timestmp);

		long currentTime = System.currentTimeMillis();

		long d, h, m, s;

		// 天, 时, 分, 秒

		s = (long) Math.ceil((currentTime - 1000 * createTime) / 1000);

		// 全部转换成秒

		m = (long) Math.ceil((currentTime - 1000 * createTime) / 60 / 1000.0F);

		h = (long) Math.ceil((currentTime - 1000 * createTime) / 60 / 60 / 1000.0F);

		d = (long) Math.ceil((currentTime - 1000 * createTime) / 24 / 60 / 60 / 1000.0F);

		String display = "";

		// Each unit is rounded up, and one is subtracted before display. For a 90-second age, s =
		// 90, m = ceil(1.5) = 2, h = 1 and d = 1, so the minute branch runs and the result is
		// "1分钟前".
		if (d - 1 > 0) {

			display = d - 1 + "天";

			statce.append(display);

		} else if (h - 1 > 0) {

			// d is at most 1 here, so h reaches 24 only for ages above 23 hours up to one day,
			// shown as "1天"; the m == 60 and s == 60 checks cover the same boundary for hours and
			// minutes.
			if (h >= 24) {

				statce.append("1天");

			} else {

				display = h - 1 + "小时";

				statce.append(display);

			}

		} else if (m - 1 > 0) {

			if (m == 60) {

				statce.append("1小时");

			} else {

				display = m - 1 + "分钟";

				statce.append(display);

			}

		} else if (s - 1 > 0) {

			if (s == 60) {

				statce.append("1分钟");

			} else {

				display = s - 1 + "秒";

				statce.append(display);

			}

		} else {

			display = "刚刚";

			statce.append(display);

		}

		if (!statce.toString().equals("刚刚")) {

			statce.append("前");

		}

		return statce.toString();

	}

	public static String getStrTime(String cc_time) {

		String re_StrTime = null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// 例如：cc_time=1291778220

		long lcc_time = Long.valueOf(cc_time);

		// cc_time is seconds, scaled by 1000L; unparseable text throws NumberFormatException
		// instead of returning null.
		re_StrTime = sdf.format(new Date(lcc_time * 1000L));

		return re_StrTime;

	}

	public static String getStrDate(String cc_time) {

		String re_StrTime = null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

		// 例如：cc_time=1291778220

		try {

			long lcc_time = Long.valueOf(cc_time);

			// format takes the Long as milliseconds; failures such as non-numeric text are caught
			// and printed, so this method returns null instead of throwing.
			re_StrTime = sdf.format(lcc_time * 1000);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return re_StrTime;

	}

	public static String getReviewTimeSuffix(String str, boolean isChinese) {

		StringBuilder builder = new StringBuilder();

		boolean isEnd = true;

		// str holds seconds and may be fractional; it is compared with the current time in
		// seconds.
		double createTime = Double.parseDouble(str);

		double currentTime = System.currentTimeMillis() / 1000.0;

		double time = currentTime - createTime;

		// Anything under a minute, including a time in the future, is shown as "1分钟".
		if (time < 60) {

			builder.append("1分钟");

		} else if (time < 60 * 60) {// 小于1小时显示分钟

			// "%.0f" rounds half up, so 90 seconds gives 1.5 and shows "2分钟".
			builder.append(String.format(Locale.getDefault(), "%.0f分钟", time / 60));

		} else if (time < 60 * 60 * 24) {// 小于1天显示小时

			builder.append(String.format(Locale.getDefault(), "%.0f小时", time / 60 / 60));

		} else if (time < 60 * 60 * 24 * 30) { // 小于一个月显示天

			// Months are taken as 30 days; at 30 days or more the plain date is shown and isEnd
			// stops the "前" suffix.
			builder.append(String.format(Locale.getDefault(), "%.0f天", time / 60 / 60 / 24));

		} else {// 大于一个月显示时间

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			Date date = new Date((long) (createTime * 1000));

			builder.append(sdf.format(date));

			isEnd = false;

		}

		if (isChinese && isEnd) {

			builder.append("前");

		}

		return builder.toString();

	}

}
