/*
 * Reads the device IMEI and subscriber IMSI from TelephonyManager, and only after checking that
 * READ_PHONE_STATE is granted to this package. A missing permission, a null value and any
 * exception each produce "".
 */
package com.rentevo.hall.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * 设备标识(IMEI/IMSI), 无权限或读取失败时返回""
 */
public class DeviceUtils {

	/**
	 * The lint warning is suppressed because hasPhoneStatePermission checks the grant at run time
	 * before the call.
	 */
	@SuppressLint("MissingPermission")
	public static String getImei(Context context) {
		try {
			if (hasPhoneStatePermission(context)) {
				// getDeviceId may return null when no ID is available, hence the null check.
				String imei = getTelephonyManager(context).getDeviceId();
				return imei == null ? "" : imei;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@SuppressLint("MissingPermission")
	public static String getImsi(Context context) {
		try {
			if (hasPhoneStatePermission(context)) {
				String imsi = getTelephonyManager(context).getSubscriberId();
				return imsi == null ? "" : imsi;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private static TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static boolean hasPhoneStatePermission(Context context) {
		// Compares against PERMISSION_GRANTED for this app's own package name, so the answer
		// reflects the current grant state.
		return context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE,
				context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}
}
