/*
 * Two text helpers: a null-or-empty check and two-digit zero padding, so 7 becomes "07" and 12
 * stays "12".
 */
package com.velvenix.tools;

public class TextUtil {

	/** null 或空串 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 两位数字,不足补零 */
	public static String numberToString(int number) {
		return number < 10 ? "0" + number : String.valueOf(number);
	}
}
