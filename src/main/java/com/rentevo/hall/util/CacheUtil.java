/*
 * Static helpers that pass density and keyboard calls on to core utilities, convert dp to pixels,
 * and recursively empty the app cache directory.
 */
package com.rentevo.hall.util;

import android.app.Activity;
import android.content.Context;

import com.welnelio.hall.core.utils.DisplayUtil;
import com.welnelio.hall.core.utils.KeyboardUtil;

import java.io.File;

/**
 * 屏幕密度、软键盘和缓存的工具方法
 */
public class CacheUtil {

	public static float getDensity(Context context) {
		return DisplayUtil.getDensity(context);
	}

	public static int dpToPx(float density, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel instead of truncating: 11 dp at
		// density 1.5 is 16.5, and 16.5 + 0.5 = 17.0 gives 17, where plain truncation would give
		// 16.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideKeyboard(Activity activity) {
		KeyboardUtil.hideKeyboard(activity);
	}

	/**
	 * 清除应用的缓存目录(包括网络请求的磁盘缓存), 之后的页面重新加载数据
	 */
	public static void clearCache(Context context) {
		// Only the contents are deleted; the cache directory itself is kept.
		deleteChildren(context.getCacheDir());
	}

	private static void deleteChildren(File dir) {
		// listFiles returns null for a path that is not a directory or on an I/O error, and both
		// cases end the walk quietly.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// A subdirectory is emptied first because File.delete fails on a directory that still
			// has entries.
			if (file.isDirectory()) {
				deleteChildren(file);
			}
			file.delete();
		}
	}
}
