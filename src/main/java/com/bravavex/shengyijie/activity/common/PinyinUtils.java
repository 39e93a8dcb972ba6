/*
 * Converts Chinese text to pinyin with the pinyin4j library. toUpperPinyin builds an uppercase
 * acronym of initials, and toPinyin builds the full toneless lowercase spelling. Neither holds
 * state: each builds its own output format per call and walks the string one char at a time.
 */
package com.bravavex.shengyijie.activity.common;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
	/**
	 * Each character above 128 with a pinyin reading becomes the first letter of its first reading; others are
	 * kept unchanged and not uppercased. For example, "ab中国" gives "abZG".
	 */
	public static String toUpperPinyin(String str) {
		char[] newChar = str.toCharArray();
		HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
		outputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE); // 输出大写
		outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE); // 不带音标
		String acronym = "";
		for (int i = 0; i < newChar.length; i++) {
			if (newChar[i] > 128) {
				try {
					String[] readings = PinyinHelper.toHanyuPinyinStringArray(
							newChar[i], outputFormat);
					if (readings != null && readings.length > 0) {
						// Only the first reading is used, so a char with several readings takes
						// the initial of whichever one pinyin4j lists first.
						acronym += readings[0].charAt(0);
					} else {
						acronym += newChar[i];
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				acronym += newChar[i];
			}
		}
		return acronym;
	}

	/**
	 * Trims only the ends of the string, then replaces each char in U+4E00 to U+9FA5 with its
	 * first reading, writing ü as v; for example, "中国 A" gives "zhongguo A".
	 */
	public static String toPinyin(String str) {
		String pinyin = "";
		HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
		outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE); // 输出小写
		outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE); // 不带音标
		outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);// 设置为使用字母v
		char[] charAt = str.trim().toCharArray();
		try {
			for (int i = 0; i < charAt.length; i++) {
				// The regex is matched against a one-char string, so it only asks whether that
				// char lies in the range.
				if (!(Character.toString(charAt[i])).matches("[\\u4E00-\\u9FA5]+")) {
					pinyin += Character.toString(charAt[i]);
				} else {
					pinyin += PinyinHelper.toHanyuPinyinStringArray(charAt[i],
							outputFormat)[0];
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return pinyin;
	}

}
