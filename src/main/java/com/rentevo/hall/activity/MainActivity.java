/*
 * Splash screen that loads the shared preferences into prefs and, after SPLASH_DELAY (2000 ms),
 * runs MainGuideRunnable on mainHandler to choose between the guide and the home screen.
 */
package com.rentevo.hall.activity;

import android.content.SharedPreferences;

import com.welnelio.hall.core.activity.BaseActivity;
import com.rentevo.hall.R;
import com.rentevo.hall.util.PreferenceUtils;
import com.umeng.message.PushAgent;

/**
 * 启动页：延时后由 MainGuideRunnable 跳转到引导页（首次运行）或首页
 */
public class MainActivity extends BaseActivity {

	/** 启动页停留时间 */
	private static final long SPLASH_DELAY = 2000;

	/** 与 GuideActivity 写入 "is_first_in" 的是同一个 SharedPreferences */
	SharedPreferences prefs;

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected boolean isCustomLayout() {
		return true;
	}

	@Override
	protected void initViews() {
		super.initViews();
		PushAgent.getInstance(this).onAppStart();
		// prefs is assigned before the delayed post, so it is already set when the runnable fires
		// two seconds later.
		prefs = PreferenceUtils.getPreferences(this);
		mainHandler.postDelayed(new MainGuideRunnable(this), SPLASH_DELAY);
	}
}
