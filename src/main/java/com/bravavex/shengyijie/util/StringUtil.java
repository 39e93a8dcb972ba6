package com.bravavex.shengyijie.util;

import java.util.regex.Pattern;

/**
 * Checks of the text the older screens read from their fields.
 */
public class StringUtil {

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}

	/** A mobile number: 11 digits starting with 1. */
	public static boolean isMobileNumber(String text) {
		return text != null && Pattern.matches("^1[0-9]{10}$", text);
	}

	/** A password: 6 to 12 letters or digits. */
	public static boolean isValidPassword(String text) {
		return text != null && Pattern.matches("^[A-Za-z0-9]{6,12}$", text);
	}

	/** Only digits, at least one. */
	public static boolean isNumeric(String text) {
		return text != null && Pattern.matches("^[0-9]+$", text);
	}

	/** A count as shown: up to 9999 as is, beyond in 万 with one decimal (12345 → 1.2万). */
	public static String formatCount(int count) {
		return count < 10000 ? String.valueOf(count) : String.format(java.util.Locale.US, "%.1f万", count / 10000.0);
	}

	/** The text without characters outside the Basic Multilingual Plane (emoji), which the server can't store. */
	public static String filterEmoji(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			if (!Character.isSurrogate(text.charAt(i))) {
				out.append(text.charAt(i));
			}
		}
		return out.toString();
	}
}
