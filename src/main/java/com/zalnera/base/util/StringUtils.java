/*
 * Two null-tolerant emptiness checks; isBlank trims first, so a string of spaces is blank but not
 * empty.
 */
package com.zalnera.base.util;

public class StringUtils {

	/** True for null or "". */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** True for null, "" or whitespace only. */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
