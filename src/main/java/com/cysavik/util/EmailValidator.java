/*
 * Matches the trimmed text against one pattern: a local part, an @, dot-separated domain labels
 * and a final label of at least two letters.
 */
package com.cysavik.util;

import java.util.regex.Pattern;

/**
 * Checks the form of an e-mail address before it is sent to the server.
 */
public final class EmailValidator {
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	private EmailValidator() {
	}

	/** True when the trimmed text looks like name@domain.tld; null or empty is not valid. */
	public static boolean isValid(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}
}
