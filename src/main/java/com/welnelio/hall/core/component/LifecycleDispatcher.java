/*
 * Singleton, app-wide lifecycle hook that passes events to the push and analytics agents. Install
 * starts the push agent, resume and pause bracket page-duration tracking keyed by the context's
 * class name, and stop and destroy only log.
 */
package com.welnelio.hall.core.component;

import android.content.Context;

import com.welnelio.hall.core.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 应用生命周期监听
 *
 */
public class LifecycleDispatcher implements ComponentLifecycle {

	private static volatile ComponentLifecycle instance;
	
	private LifecycleDispatcher() {
	}

	/**
	 * Double-checked locking: the volatile field lets the unlocked first check see a fully built
	 * instance, and the lock makes sure only one is created.
	 */
	public static ComponentLifecycle getInstance() {
		if (instance == null) {
			synchronized (LifecycleDispatcher.class) {
				if (instance == null) {
					instance = new LifecycleDispatcher();
				}
			}
		}
		return instance;
	}
	
	@Override
	public void onInstall(Context context) {
		LogUtil.info(ComponentLifecycle.COMPONENT_TAG, "onInstall()....");
		//友盟Push初始化
		PushAgent.getInstance(context).onAppStart();
	}

	@Override
	public void onResume(Context context) {
		LogUtil.info(ComponentLifecycle.COMPONENT_TAG, "onResume()....");
		//页面时长统计
		MobclickAgent.onPageStart(context.getClass().getSimpleName());
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause(Context context) {
		LogUtil.info(ComponentLifecycle.COMPONENT_TAG, "onPause()...."+context);
		//页面时长统计
		MobclickAgent.onPageEnd(context.getClass().getSimpleName());
		// Page end uses the same simple class name as onPageStart, so each start is paired with
		// its end.
		MobclickAgent.onPause(context);
	}

	@Override
	public void onStop(Context context) {
		LogUtil.info(ComponentLifecycle.COMPONENT_TAG, "onStop()....");
	}

	@Override
	public void onDestroy(Context context) {
		LogUtil.info(ComponentLifecycle.COMPONENT_TAG, "onDestroy()....");
	}
}
