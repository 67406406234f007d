/*
 * Runs on the Timer's background thread and only posts the timeout message to the activity's UI
 * handler, which does the UI work on its own thread.
 */
package com.rentevo.hall.activity;

import java.util.TimerTask;

/**
 * 公司信息页面 TimerTask
 */

class CompanyInfoWebTimerTask extends TimerTask {
	final CompanyInfoWebViewClient viewClient;

	CompanyInfoWebTimerTask(CompanyInfoWebViewClient viewClient) {
		super();
		this.viewClient = viewClient;
	}
	@Override
	public void run() {
		viewClient.activity.uiHandler.sendEmptyMessage(CompanyInfoWebActivity.TIMEOUT_INT_MS);
	}
}
