/*
 * Handles the load-timeout message from the timer task. If the page is still below 100 percent, it
 * hides loading, shows a timeout toast, and cancels and purges the load timer.
 */
package com.rentevo.hall.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 位置详情页面 Handler
 */

class DetailAddressWebHandler extends Handler {
	final DetailAddressWebActivity activity;

	DetailAddressWebHandler(DetailAddressWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case DetailAddressWebActivity.TIMEOUT_INT_MS:
				if (activity.webView.getProgress() < 100) {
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
