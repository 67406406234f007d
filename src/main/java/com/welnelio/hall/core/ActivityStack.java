/*
 * Keeps one app-wide list of AbstractBaseActivity instances, newest at index 0, and uses it to
 * navigate, to finish activities back to a target class, and to finish everything on exit.
 * Activities enter through pushActivity and leave through removeActivity, while
 * finishActivitiesUntil and finishAllActivities finish and drop entries themselves. Liveness
 * checks go through the static isActivityAlive, which counts null, finishing or released
 * activities as dead.
 */
package com.welnelio.hall.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welnelio.hall.core.activity.AbstractBaseActivity;
import com.welnelio.hall.core.utils.LogUtil;

import java.util.ArrayList;

public class ActivityStack {

	public static final String TAG = ActivityStack.class.getSimpleName();

	/**
	 * Index 0 is the top of the stack: pushActivity inserts there, so the latest push is the first
	 * entry finishActivitiesUntil checks.
	 */
	private ArrayList<AbstractBaseActivity> activityStack;
	private AbstractBaseActivity currentActivity;

	/**
	 * Volatile so a thread that reads a non-null instance outside the lock also sees the list
	 * built by the constructor.
	 */
	private static volatile ActivityStack instance;

	private ActivityStack() {
		activityStack = new ArrayList<AbstractBaseActivity>();
	}

	public static ActivityStack getInstance() {
		// 第一次判断，防止已经创建，就不再执行下面的同步函数
		if (instance == null) {
			// 对初始化函数进行加锁
			synchronized (ActivityStack.class) {
				// 第二次判断，多线程情况下要保证对象的唯一性
				if (instance == null) {
					instance = new ActivityStack();
				}
			}
		}
		return instance;
	}

	public void setCurrentActivity(AbstractBaseActivity activity) {
		// 当前activity是活动的并且前一activity不是活动的，则设当前activity为currentActivity
		if (isActivityAlive(activity) && !isActivityAlive(currentActivity)) {
			currentActivity = activity;
		}
	}

	/**
	 * 设置Activity是否可以滑动关闭。本库的Activity没有滑动返回布局，没有可开关的手势，所以不做任何事。
	 */
	public void setSwipeBackEnabled(AbstractBaseActivity activity, boolean enabled) {
	}

	public void exitApp(Context context, boolean isRecycle) {
		// 关闭所有activity
		finishAllActivities();

		// 依据 isRecycle 决定是否结束后台进程并退出
		if (isRecycle) {
			((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
					.killBackgroundProcesses(context.getPackageName());
			// Ends the process after the activities are finished; when isRecycle is false only the
			// finish calls happen.
			System.exit(0);
		}
	}

	public void pushActivity(AbstractBaseActivity base) {
		if (activityStack != null) {
			activityStack.add(0, base);
		}
	}

	/**
	 * 按照ActivityStack的特性移除堆栈中的activity.<br>
	 * 最近浏览activity的顺序为：Activity2 --> Activity1 --> Activity0<br>
	 * 此时栈顶位置的activity为Activity2；栈底位置的activity为Activity0<br>
	 * 
	 * @param base
	 *            in:base 输入指定的activity
	 */
	public void removeActivity(AbstractBaseActivity base) {
		if (activityStack != null && activityStack.contains(base)) {
			activityStack.remove(base);
		}
	}

	private Intent buildIntent(AbstractBaseActivity context, Class<?> cls, Bundle bundle, int flag) {
		Intent intent = new Intent();
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// A flag of 0 leaves the intent's flags unset; any other value replaces them through
		// setFlags rather than adding to them.
		if (flag != 0) {
			intent.setFlags(flag);
		}
		intent.setClass(context, cls);
		return intent;
	}

	/**
	 * 从当前activity跳转到指定activity
	 * 
	 * @param context
	 *            当前Actvity
	 * @param cls
	 *            跳转目标activity
	 * @param bundle
	 *            数据Bundle
	 * @param flag
	 *            跳转启动模式
	 * @param ifCurrentFinish
	 *            是否关闭当前Activity
	 * @param ifFinish2Target
	 *            是否关闭直到目标Activity
	 */
	public void navigate(AbstractBaseActivity context, Class<?> cls, Bundle bundle, int flag,
			boolean ifCurrentFinish, boolean ifFinish2Target) {
		// 打印调试信息
		logNavigation(context, cls, bundle, ifCurrentFinish);
		// This branch builds no intent, so bundle and flag go unused; the target is reached by
		// finishing everything above it.
		if (ifFinish2Target) {
			finishActivitiesUntil(cls);
		} else {
			context.startActivity(buildIntent(context, cls, bundle, flag));
		}
		// The liveness check skips finish when finishActivitiesUntil has already finished this
		// activity.
		if (ifCurrentFinish && isActivityAlive(context)) {
			context.finish();
		}
	}

	public void finishActivitiesUntil(Class<?> cls) {
		if (activityStack != null && activityStack.size() != 0) {
			// Nothing happens if the top entry is already dead; classes are matched by fully
			// qualified name.
			AbstractBaseActivity currentActivity = activityStack.get(0);
			if (isActivityAlive(currentActivity)) {
				String currentName = currentActivity.getClass().getName();
				String targetName = cls.getName();
				// 从栈顶开始关闭ActivityStack中的AbstractBaseActivity，直到目标Activity
				while (activityStack.size() > 0 && !currentName.equals(targetName)) {
					if (isActivityAlive(currentActivity)) {
						currentActivity.finish();
					}
					activityStack.remove(0);

					if (activityStack.size() > 0) {
						currentActivity = activityStack.get(0);
						currentName = currentActivity.getClass().getName();
					}
				}
			}
		}
	}

	/**
	 * 结束所有在ActivityStack中保存的 Activity.<br>
	 */
	public void finishAllActivities() {
		for (AbstractBaseActivity activity : activityStack) {
			if (isActivityAlive(activity)) {
				// 关闭源Activity
				activity.finish();
			}
		}
		// Clearing after the loop, not removing inside it, keeps the for-each from changing the
		// list it walks.
		activityStack.clear();
	}

	/**
	 * 检查 Activity 是否处于活动状态，即未被销毁.<br>
	 * 
	 * @param activity
	 *            in:activity 输入指定的Activity
	 * @return true Activity 处于活动状态 <br>
	 *         false Activity 处于销毁状态
	 */
	public synchronized static boolean isActivityAlive(Context activity) {
		// A Context that is not an AbstractBaseActivity makes the cast throw; the exception is
		// swallowed and the method falls through to true.
		try {
			// 为空直接返回 false,表示 Activity已经销毁
			if (activity == null
					|| ((AbstractBaseActivity) activity).isFinishing()
					|| ((AbstractBaseActivity) activity).isContextReleased()) {
				return false;
			}
		} catch (Exception e) {
		}

		// 当前 activity 不处于销毁状态
		return true;
	}

	/**
	 * 检查 Fragment 是否处于活动状态，即未被销毁.<br>
	 * 
	 * @param fragment
	 * @return
	 */
	public synchronized static boolean isFragmentAlive(Fragment fragment) {
		try {
			if (fragment == null
					|| !fragment.isAdded()
					|| fragment.isRemoving()
					|| fragment.isDetached()
					|| !isActivityAlive(fragment
							.getActivity())) {
				return false;
			}
		} catch (Exception e) {
			// Unlike isActivityAlive, any exception here counts as not alive.
			return false;
		}

		return true;
	}

	/**
	 * 打印日志调试信息.<br>
	 * 
	 * @param from
	 * @param to
	 * @param bundle
	 * @param isFinish
	 */
	public void logNavigation(AbstractBaseActivity from, Class<?> to, Bundle bundle,
			boolean isFinish) {

		StringBuffer buffer = new StringBuffer();
		buffer.append("-->From:").append(from.getClass().getName());
		buffer.append("\n-->Bundle:").append((bundle == null) ? null : bundle.toString());
		buffer.append("\n-->To:").append(to.getName());
		buffer.append("\n-->FinishThis：").append(isFinish);
		buffer.append("]");

		LogUtil.debug(TAG, buffer.toString());
	}

}
