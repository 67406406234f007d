/*
 * Creates a full-width popup through PopupUtil, sets the given content and shows it under the
 * anchor.
 */
package com.rentevo.hall.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welnelio.hall.core.utils.PopupUtil;

/**
 * 创建并显示选择弹框
 */
public class PopupHelper {

	/**
	 * 以content为内容创建全宽的弹框(可获取焦点, 点击外部关闭), 显示在anchor下方, 返回它以便调用者关闭
	 */
	public static PopupWindow createPopup(View content, Activity activity, ListView list, View anchor) {
		PopupWindow popupWindow = PopupUtil.createPopupWindowWithWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setContentView(content);
		// Showing a window for a finishing activity can fail with a bad-token error, so it is
		// skipped; the caller still gets back the unshown popup.
		if (!activity.isFinishing()) {
			PopupUtil.showPopup(popupWindow, anchor);
		}
		return popupWindow;
	}
}
