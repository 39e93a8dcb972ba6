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
}
