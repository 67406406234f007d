/*
 * Handles the load-timeout message posted by the timer task. If the page is still below 100
 * percent, it hides the loading indicator, shows a timeout toast, and cancels and purges the
 * activity's load timer so no further ticks follow.
 */
package com.rentevo.hall.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 公司信息页面 Handler
 */

class CompanyInfoWebHandler extends Handler {
	final CompanyInfoWebActivity activity;

	CompanyInfoWebHandler(CompanyInfoWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case CompanyInfoWebActivity.TIMEOUT_INT_MS:
				if (activity.webView != null && activity.webView.getProgress() < 100) {
					activity.hideLoading();
					activity.showToast("网络连接超时,请稍后再试");
					if (activity.loadTimer != null) {
						activity.loadTimer.cancel();
						activity.loadTimer.purge();
					}
				}
				break;
			default:
				break;
		}
	}
}
