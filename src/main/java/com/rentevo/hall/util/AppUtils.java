/*
 * Static helpers shared across the app: request JSON built from cached device info, date and
 * number formatting, string trimming, URL encoding, dp/px conversion, permission checks and an
 * exit dialog. saveDeviceInfo reads the device model, app version, IMEI, IMSI and OS release and
 * stores them in preferences. buildJsonParams reads those same keys back, so it must run after
 * saveDeviceInfo or the JSON carries null values. The date helpers log and swallow parse or format
 * errors rather than throwing.
 */
package com.rentevo.hall.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.welnelio.hall.core.ActivityStack;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class AppUtils {
	/**
	 * Writes into the caller's map, overwriting any existing keys with these names, then
	 * serializes the whole map.
	 */
	public static String buildJsonParams(Context context, Map<String, Object> params) {
		params.put("systemVersion",
				PreferenceUtils.getStringOrNull(context, "systemVersion"));
		params.put("appVersion",
				PreferenceUtils.getStringOrNull(context, "appVersion"));
		params.put("consImei",
				PreferenceUtils.getStringOrNull(context, "consImei"));
		// A null or empty stored IMSI is replaced with a fixed literal, so consImsi is never
		// absent from the JSON.
		if (isNotEmpty(PreferenceUtils.getStringOrNull(context, "consImsi"))) {
			params.put("consImsi",
					PreferenceUtils.getStringOrNull(context, "consImsi"));
		} else {
			params.put("consImsi", "123456789");
		}
		params.put("phoneNumber",
				PreferenceUtils.getStringOrNull(context, "phoneNumber"));
		// The prefix is always added, so an unsaved version serializes as "Android null".
		params.put("phoneVersion", new StringBuilder().append("Android ")
				.append(PreferenceUtils.getStringOrNull(context,
						"phoneVersion")).toString());

		Gson gson = new Gson();
		return gson.toJson(params);
	}

	public static void saveDeviceInfo(Context context) {
		String systemVersion = null;
		String appVersion = null;
		String consImei = null;
		String consImsi = null;
		String phoneNumber = null;
		String phoneVersion = null;
		// A NameNotFoundException jumps past every putString, so none of the six values are saved.
		try {
			systemVersion = android.os.Build.MODEL;
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			appVersion = info.versionName;
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(context.TELEPHONY_SERVICE);
			// Without phone-state permission the SecurityException leaves IMEI and IMSI null, but
			// the other values are still saved.
			try {
				consImei = tm.getDeviceId();
				consImsi = tm.getSubscriberId();
			} catch (SecurityException ex) {
				ex.printStackTrace();
			}
			// The phone number is copied from the "mobileNO" preference rather than read from the
			// device.
			phoneNumber = PreferenceUtils.getString(context, "mobileNO", null);
			phoneVersion = android.os.Build.VERSION.RELEASE;

			PreferenceUtils.putString(context, "systemVersion", systemVersion);
			PreferenceUtils.putString(context, "appVersion", appVersion);
			PreferenceUtils.putString(context, "consImei", consImei);
			PreferenceUtils.putString(context, "consImsi", consImsi);
			PreferenceUtils.putString(context, "phoneNumber", phoneNumber);
			PreferenceUtils.putString(context, "phoneVersion", phoneVersion);

		} catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 非空判断
	 * */
	public static boolean isNotEmpty(String str) {
		// A whitespace-only string such as " " counts as not empty.
		if (str == null || str.length() == 0 || "".equals(str)) {
			return false;
		}
		return true;
	}
	

	/**
	 * Input must match "yyyy-MM-dd HH:mm:ss" and only the hour and minute are kept; input that
	 * does not parse is returned unchanged.
	 */
	public static String formatTime(String date) {
		return reformatTime(date, "HH:mm");
	}

	public static String formatDateTime(Date date) {
		return formatDate(date, "yyyy-MM-dd HH:mm");
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDate(Date date, String format) {
		String s = "";
		try {
			// A bad pattern or a null date is caught here and an empty string is returned.
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			s = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String reformatTime(String value, String format) {
		try {
			// parseDate returns null on failure, and formatting null then throws here, so the
			// original value is returned.
			Date date = parseDate(value, "yyyy-MM-dd HH:mm:ss");
			value = new SimpleDateFormat(format).format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	@SuppressLint("SimpleDateFormat")
	public static Date parseDate(String value, String format) {
		Date date = null;
		try {
			SimpleDateFormat formator = new SimpleDateFormat(format);
			date = formator.parse(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}
	
	public static String trimOrEmpty(String value) {
		return trimOrDefault(value, "");
	}

	/**
	 * Null or whitespace-only input yields the default; anything else is returned trimmed.
	 */
	public static String trimOrDefault(String value, String defaultValue) {
		if (value == null || value.trim().length() == 0)
			return defaultValue;
		return value.trim();
	}

	/**
	 * Any failure, including null or "abc", yields 0.0, which formatNumber renders as "0.00".
	 */
	public static Double parseDouble(String value) {
		Double number = 0D;
		try {
			number = Double.valueOf(value);
		} catch (Exception e) {
		}
		return number;
	}

	public static String formatMoney(String value) {
		return insertDecimalPoint(value, 2);
	}

	public static String formatParsedNumber(String value) {
		return formatNumber(parseDouble(value));
	}

	/**
	 * Always two decimals, for example 1.5 becomes "1.50".
	 */
	public static String formatNumber(Double value) {
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(value);
	}

	/**
	 * Treats the string as an integer count of hundredths when pointPosition is 2: "12345" becomes
	 * "123.45". Shorter input takes the else branch: "5" gives 5 / 100 = "0.05", and "" gives
	 * "0.00". With pointPosition 0, "123" becomes "123." and then "123.00".
	 */
	public static String insertDecimalPoint(String value, int pointPosition) {
		String number = trimOrEmpty(value);
		if (pointPosition <= 0 || number.length() >= pointPosition)
			return formatParsedNumber(number.substring(0, number.length()
					- pointPosition)
					+ "."
					+ number.substring(number.length() - pointPosition));
		else
			return formatNumber(parseDouble(number) / Math.pow(10, pointPosition));
	}

	
	/**
	 * If UTF-8 is reported as unsupported, the input is returned unencoded.
	 */
	public static String urlEncode(String str) {
		String s = str;
		try {
			s = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	public static DisplayMetrics getDisplayMetrics(Context context) {
	    WindowManager wm = (WindowManager) context
	        .getSystemService(Context.WINDOW_SERVICE);
	    DisplayMetrics dm = new DisplayMetrics();
	    wm.getDefaultDisplay().getMetrics(dm);
	    return dm;
	}
	
	/**
	 * The scale is densityDpi / 160, so at 480 dpi 10 dp becomes 30 px.
	 */
	public static float dpToPx(float dp, Context context) {
		return dp
				* (context.getResources().getDisplayMetrics().densityDpi / 160f);
	}

	public static float pxToDp(float px, Context context) {
		return px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
	}

	public static boolean hasInternetPermission(Context context) {
		return context.getPackageManager().checkPermission(Manifest.permission.INTERNET,
				context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * True when either fine or coarse location is granted.
	 */
	public static boolean hasLocationPermission(Context context) {
		PackageManager pm = context.getPackageManager();
		return pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName()) == PackageManager.PERMISSION_GRANTED
				|| pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	public static String getCurrentTime() {
		return formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 退出确认, 确定后关闭所有Activity
	 */
	public static void showExitConfirm(final Activity activity) {
		// Confirming dismisses the dialog and exits through ActivityStack; the cancel button has
		// no listener and only closes the dialog.
		new AlertDialog.Builder(activity).setMessage("退出应用?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ActivityStack.getInstance().exitApp(activity, false);
					}
				}).setNegativeButton("取消", null).show();
	}

}
