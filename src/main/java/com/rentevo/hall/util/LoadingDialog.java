/*
 * Keeps one shared loading dialog in a static field: showLoading replaces it with a new one and
 * shows it, and dismissLoading hides it if it is showing and clears the reference.
 */
package com.rentevo.hall.util;

import android.app.Dialog;
import android.content.Context;

/**
 * 全局共用的加载对话框, 使用核心库的 LoadingDialog
 */
public class LoadingDialog {

	public static Dialog dialog;

	public static void showLoading(Context context) {
		dialog = new com.welnelio.hall.core.view.LoadingDialog(context);
		dialog.show();
	}

	public static void dismissLoading() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
