/*
 * Delayed step of the start screen. It reads is_first_in from the activity's prefs, defaulting to
 * true, then opens the guide on first run or the yellow-page screen otherwise, each with a fade.
 */
package com.rentevo.hall.activity;

/**
 * 启动页延时跳转
 */

class MainGuideRunnable implements Runnable {
	final MainActivity activity;

	MainGuideRunnable(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		boolean isFirstIn = activity.prefs.getBoolean("is_first_in", true);
		// 判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
		if (isFirstIn) {
			activity.openActivity(GuideActivity.class, null, true);
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else {
			activity.openActivity(YellowPageActivity.class, null, true);
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}
}
