/*
 * Shows or dismisses a dialog only when ActivityStack.isActivityAlive reports its context alive
 * and the dialog is not already in the target state. Any exception from these steps is swallowed.
 */
package com.welnelio.hall.core.utils;

import android.app.Dialog;
import android.content.Context;

import com.welnelio.hall.core.ActivityStack;

/**
 *
 * 功能：处理对话框的工具类
 */
public class DialogUtil {

	/**
	 * 功能：安全地显示Dialog
	 * 
	 * @param context
	 * @param dialog
	 */
	public static void showDialogSafely(Context context, Dialog dialog) {
		try {
			if (dialog != null) {
				// A null dialog, a context reported dead or a failing show call all end silently,
				// so callers get no sign that nothing appeared.
				if (ActivityStack.isActivityAlive(context)
						&& !dialog.isShowing()) {
					dialog.show();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 功能：安全地取消对话框
	 * 
	 * @param context
	 * @param dialog
	 */
	public static void dismissDialogSafely(Context context, Dialog dialog) {
		try {
			if (dialog != null) {
				if (ActivityStack.isActivityAlive(context)
						&& dialog.isShowing()) {
					dialog.dismiss();
				}
			}

		} catch (Exception e) {
		}
	}
}
