package com.zalnera.base.util;

public class ObjectUtils {

	/**

	 * Returns true if both objects are null or equal.

	 */

	public static boolean isEquals(Object actual, Object expected) {

		// The identity check also covers both values being null; otherwise actual's equals
		// decides.
		boolean result = (actual == expected) || ((actual == null) ? expected == null : actual.equals(expected));

		return result;

	}

}
