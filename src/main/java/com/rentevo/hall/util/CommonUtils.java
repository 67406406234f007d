/*
 * Static helpers that read an integer from a string resource, turn Chinese text into pinyin
 * initials, AES-encrypt with the default key, and decode a Base64 image into a Bitmap.
 */
package com.rentevo.hall.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.rentevo.hall.MyApplication;

/**
 * 公共工具方法
 */
public class CommonUtils {

	/**
	 * 读取整数配置(字符串资源), 配置有误时返回1
	 */
	public static int getConfigInt(int resId) {
		try {
			// Example: a resource of " 20 " trims to 20, while "abc" throws NumberFormatException
			// and 1 is returned.
			return Integer.parseInt(MyApplication.getInstance().getString(resId).trim());
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	/**
	 * 汉字转拼音首字母缩写(大写)
	 */
	public static String getPinyinAbbreviation(String chinese) {
		return PinyinComparator.toPinyinInitials(chinese);
	}

	/**
	 * 用应用默认密钥AES加密
	 */
	public static String encryptAes(String plain) {
		return CryptoUtil.encrypt(plain, CryptoUtil.DEFAULT_KEY);
	}

	/** 把Base64字符串解码成bitmap */
	public static Bitmap decodeBase64Bitmap(String icon) {
		// Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
		// returns null when the bytes are not an image, so callers may get null.
		byte[] array = Base64.decode(icon, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(array, 0, array.length);
	}
}
