/*
 * Shows a toast only for a non-empty message and only when ActivityStack.isActivityAlive accepts
 * the context. The shorter overloads default to Toast.LENGTH_SHORT, and the resource variants look
 * up the string first.
 */
package com.welnelio.hall.core.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.welnelio.hall.core.ActivityStack;

/**
 * ToastHelper
 *
 */
public class ToastUtil {

	public static void showToast(Context context, String message,
			boolean shortDuration) {
		if (TextUtils.isEmpty(message)) {
			return;
		}

		if (ActivityStack.isActivityAlive(context)) {
			// The application context is passed to Toast so the toast keeps no reference to the
			// caller's context.
			Toast.makeText(context.getApplicationContext(), message,
					shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG)
					.show();
		}
	}

	public static void showToast(Context context, String message) {
		showToast(context, message, true);
	}

	public static void showToastRes(Context context, int msgResId) {
		showToastRes(context, msgResId, true);
	}

	public static void showToastRes(Context context, int msgResId,
			boolean shortDuration) {
		String tip = context.getResources().getString(msgResId);
		showToast(context, tip, shortDuration);
	}
}
