package com.welnelio.hall.core.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘工具类
 * 
 */
public class KeyboardUtil {

	/**
	 * 弹出软键盘
	 * @param editText
	 * @param context
	 */
	public static void showSoftInput(EditText editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The toggle forces the keyboard open only when the explicit show was refused, since after
		// a successful show it would hide the keyboard again.
		if (!imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)) {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}

	/**
	 * 隐藏软键盘
	 * @param editText
	 * @param context
	 */
	public static void hideSoftInput(EditText editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing useful when editText is not attached to a window.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 功能：隐藏软键盘
	 * 
	 * @param activity
	 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Requires a focused view, since its window token identifies the window to hide.
		if (inputManager.isActive()
				&& activity.getCurrentFocus() != null) {
			inputManager.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
