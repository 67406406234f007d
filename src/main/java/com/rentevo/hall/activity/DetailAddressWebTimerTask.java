/*
 * Runs on the Timer's background thread and only posts the timeout message to the activity's UI
 * handler, which does the UI work on its thread.
 */
package com.rentevo.hall.activity;

import java.util.TimerTask;

/**
 * 位置详情页面 TimerTask
 */

class DetailAddressWebTimerTask extends TimerTask {
	final DetailAddressWebViewClient viewClient;

	DetailAddressWebTimerTask(DetailAddressWebViewClient viewClient) {
		super();
		this.viewClient = viewClient;
	}
	@Override
	public void run() {
		viewClient.activity.uiHandler.sendEmptyMessage(DetailAddressWebActivity.TIMEOUT_INT_MS);
	}
}
