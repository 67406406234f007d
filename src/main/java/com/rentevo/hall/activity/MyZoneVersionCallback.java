/*
 * Turns the version-check response into a message for the activity's handler. It parses the body
 * into updateInfo and sends NEW_VERSION_CODE only when the reported version exceeds the version
 * code given at construction, otherwise NO_NEW_VERSION_CODE. An error sends message 0.
 */
package com.rentevo.hall.activity;

import android.text.TextUtils;

import com.welnelio.hall.core.network.volley.report.Reporter;

/**
 * 获取新版本信息的 Callback
 */

class MyZoneVersionCallback implements Reporter {
	final MyZoneActivity activity;
	final int targetVersionCode;

	MyZoneVersionCallback(MyZoneActivity activity, int versionCode) {
		this.activity = activity;
		this.targetVersionCode = versionCode;
	}

	@Override
	public void recordValue(String key, Object obj) {
		if (obj != null) {
			activity.updateInfo = activity.updateChecker.parseJson(obj.toString());
			if (activity.updateInfo == null) {
				activity.handler.sendEmptyMessage(MyZoneActivity.NO_NEW_VERSION_CODE);
			} else {
				String version = activity.updateInfo.getVersion();
				if (!TextUtils.isEmpty(version)) {
					// The version codes are compared as numbers, so "10" ranks above "9".
					int cur = Integer.compare(Integer.parseInt(version), targetVersionCode);
					if (cur > 0) {
						activity.handler.sendEmptyMessage(MyZoneActivity.NEW_VERSION_CODE);
					} else {
						activity.handler.sendEmptyMessage(MyZoneActivity.NO_NEW_VERSION_CODE);
					}
				} else {
					activity.handler.sendEmptyMessage(MyZoneActivity.NO_NEW_VERSION_CODE);
				}
			}
		}
	}

	@Override
	public void recordError(String key, int responseCode, String msg) {
		// 关闭进度框
		activity.handler.sendEmptyMessage(0);
	}
}
