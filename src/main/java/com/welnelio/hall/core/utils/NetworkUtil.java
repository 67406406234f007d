/*
 * Answers questions about the device's active network. getNetworkInfo is the single source: it
 * returns null unless ActivityStack.isActivityAlive accepts the context and PermissionUtil reports
 * the network-state permission, and also when the system lookup throws. Every other method reads
 * that result and maps null to a neutral answer (false, null, an empty string or -1), so callers
 * need no null check of their own. checkNetworkConnected also shows a toast when there is no
 * connection.
 */
package com.welnelio.hall.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welnelio.hall.core.ActivityStack;

/**
 * 网络相关的工具类
 *
 */
public class NetworkUtil {

	public static NetworkInfo getNetworkInfo(Context context) {
		NetworkInfo networkInfo = null;
		if (ActivityStack.isActivityAlive(context)) {
			if (!PermissionUtil.hasNetworkStatePermission(context)) {
				return null;
			}
			ConnectivityManager connectivityManager = null;
			// Any exception from the service lookup is printed and swallowed, leaving networkInfo
			// null.
			try {
				connectivityManager = (ConnectivityManager) context
						.getApplicationContext().getSystemService(
								Context.CONNECTIVITY_SERVICE);
				// getActiveNetworkInfo returns null when no network is active, and that null is
				// passed on unchanged.
				networkInfo = connectivityManager.getActiveNetworkInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return networkInfo;
	}

	public static NetworkInfo.DetailedState getDetailedState(Context context) {
		NetworkInfo networkInfo = getNetworkInfo(context);
		return networkInfo != null ? networkInfo.getDetailedState() : null;

	}

	public static int getNetworkType(Context context) {
		NetworkInfo networkInfo = getNetworkInfo(context);
		// -1 means no usable network; isWifi and isMobile compare this value with
		// ConnectivityManager type constants, so neither matches when the network is missing or
		// unavailable.
		return networkInfo != null && networkInfo.isAvailable() ? networkInfo
				.getType() : -1;
	}

	/**
	 * 检查网络是否可用
	 * 
	 * @param context
	 *            上下文对象
	 * @return 如果网络可用，则返回true，否则，则返回false
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo networkInfo = getNetworkInfo(context);
		return networkInfo != null ? networkInfo.isAvailable() : false;
	}

	/**
	 * 检查网络是否已连接
	 * 
	 * @param context
	 *            上下文对象
	 * @return 如果已连接，则返回true，否则，则返回false
	 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo networkInfo = getNetworkInfo(context);
		return networkInfo != null ? networkInfo.isConnected() : false;
	}

	/**
	 * 检查网络是否已连接/连接中
	 * 
	 * @param context
	 *            上下文对象
	 * @return 如果已连接/连接中，则返回true，否则，则返回false
	 */
	public static boolean isNetworkConnectingOrConnected(Context context) {
		NetworkInfo networkInfo = getNetworkInfo(context);
		return networkInfo != null ? networkInfo.isConnectedOrConnecting()
				: false;
	}

	public static boolean isFailover(Context context) {
		NetworkInfo networkInfo = getNetworkInfo(context);
		return networkInfo != null ? networkInfo.isFailover() : false;
	}

	public static boolean isRoaming(Context context) {
		NetworkInfo networkInfo = getNetworkInfo(context);
		return networkInfo != null ? networkInfo.isRoaming() : false;
	}

	public static String getNetworkReason(Context context) {
		NetworkInfo networkInfo = getNetworkInfo(context);
		return networkInfo != null ? networkInfo.getReason() : "";
	}

	/**
	 * Gives the same answer as isNetworkConnected but shows a short toast on false, so UI code can
	 * guard an action with one call.
	 */
	public static boolean checkNetworkConnected(Context context) {
		boolean connected = true;
		if (!isNetworkConnected(context)) {
			ToastUtil.showToast(context, "网络连接不可用");
			connected = false;
		}
		return connected;
	}

	/**
	 * 判断当前网络是否为wifi连接
	 * 
	 * @param context
	 *            上下文
	 * @return 如果当前网络为wifi连接，则返回true; 如果当前网络不为wifi连接， 则返回false
	 */
	public static boolean isWifi(Context context) {
		return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 判断当前网络是否为数据连接
	 * 
	 * @param context
	 *            上下文
	 * @return 如果当前网络为数据连接，则返回true; 如果当前网络不为数据连接， 则返回false
	 */
	public static boolean isMobile(Context context) {
		return getNetworkType(context) == ConnectivityManager.TYPE_MOBILE;
	}
}
