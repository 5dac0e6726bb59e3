/*
 * Two string helpers. accessToken hashes appKey and userId with MD5 into a hex token;
 * isOlderVersion compares dotted version strings part by part through versionPart.
 */
package cn.zalnera;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Utils {

	private Utils() {
	}

	/**
	 * The session token sent as user_token: the lower-case hex MD5 of appKey followed by userId
	 * (UTF-8), i.e. md5(appKey + userId). The server computes the same to check it.
	 */
	public static String accessToken(String appKey, String userId) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest((appKey + userId).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns the signed byte into 0 to 255, so byte -1 prints as
				// "ff". %02x pads small values, 10 becoming "0a", so the result is always 32
				// characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * True when dotted version current is lower than latest, comparing the numbers part by part
	 * ("1.2" < "1.10"; a missing part counts as 0). A null version is never older or newer.
	 */
	public static boolean isOlderVersion(String current, String latest) {
		if (current == null || latest == null) {
			return false;
		}
		String[] a = current.trim().split("\\.");
		String[] b = latest.trim().split("\\.");
		// The shorter version is padded with zeros. "1.2" against "1.2.0" compares 1=1, 2=2, 0=0
		// and returns false; "1.2" against "1.10" stops at 2 < 10 and returns true.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? versionPart(a[i]) : 0;
			int y = i < b.length ? versionPart(b[i]) : 0;
			if (x != y) {
				return x < y;
			}
		}
		return false;
	}

	/** The leading digits of one version part, 0 if there are none. */
	private static int versionPart(String part) {
		int end = 0;
		// Only the leading digits count, so "3beta" gives 3 and "beta" or "" gives 0. A digit run
		// too large for an int makes parseInt throw NumberFormatException.
		while (end < part.length() && Character.isDigit(part.charAt(end))) {
			end++;
		}
		return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
	}
}
