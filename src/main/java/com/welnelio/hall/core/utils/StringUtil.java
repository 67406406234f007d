package com.welnelio.hall.core.utils;

import android.text.TextUtils;

import java.util.Random;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 *
 */
public class StringUtil {

	/**
	 * 验证字符串有效性
	 *
	 * @param str
	 *            字符串
	 * @return true表示有效，false表示无效
	 */
	public static boolean isValidString(String str) {
		// Also treats the text "null" in any case as invalid.
		return !TextUtils.isEmpty(str) && !str.equals("")
				&& !str.equalsIgnoreCase("null");
	}

	/**
	 * 判断字符串是否是数字
	 *
	 * @param str
	 *            目标字符串
	 * @return true表示是数字，false表示非数字
	 */
	public static boolean isNumeric(String str) {
		// The star allows an empty string to count as numeric; a null str throws.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	public static int randomInt(int min, int max) {
		Random r = new Random();
		// max must not be less than min or nextInt throws; both bounds can be returned.
		return r.nextInt(max - min + 1) + min;
	}
}
