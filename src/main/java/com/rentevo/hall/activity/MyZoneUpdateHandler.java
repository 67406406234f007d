/*
 * Receives the version-check outcome from MyZoneVersionCallback while the activity is active. It
 * dismisses the progress dialog, then shows either an up-to-date toast or the update dialog built
 * from updateInfo.
 */
package com.rentevo.hall.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 检测新版本后返回结果的 Handler
 */

class MyZoneUpdateHandler extends Handler {
	final MyZoneActivity activity;

	MyZoneUpdateHandler(MyZoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (!activity.isActive(activity.context)) {
			return;
		}

		activity.updateProgressDialog.dismiss();
		switch (message.what) {
			case MyZoneActivity.NO_NEW_VERSION_CODE:// 正常，不需要更新
				activity.showToast("当前已经是最新版本了");
				break;
			case MyZoneActivity.NEW_VERSION_CODE:// 有新版本
				activity.updateChecker.showUpdateDialog(activity.updateInfo, true);
				break;
			default:
				break;
		}
	}
}
