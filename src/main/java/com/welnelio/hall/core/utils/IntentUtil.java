/*
 * Starts the system SMS composer and phone calls through implicit intents; callPhone checks the
 * call permission first and shows a toast instead when it is missing.
 */
package com.welnelio.hall.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * IntentUtil
 */
public class IntentUtil {

	public static void sendSms(Context context, String smsBody, String phoneNum) {

		Uri smsToUri = Uri.parse("smsto:" + phoneNum);
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
				smsToUri);
		// The sms_body extra carries the prefilled message text into the composer opened for the
		// smsto number.
		intent.putExtra("sms_body", smsBody);
		context.startActivity(intent);
	}  

	/**
	 * 呼叫电话。如果电话号码不超过4位，打开拨号界面；如果电话号码大于四位，则直接呼叫。
	 */
	public static void callPhone(Context context, String phoneNum) {
		if (PermissionUtil.hasCallPhonePermission(context)) {
			// phoneNum must not be null, since length() is called; e.g. a 4-character number only
			// opens the dialer, while a 5-character one is called at once.
			if (phoneNum.length() <= 4) {
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + phoneNum));
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + phoneNum));
				context.startActivity(intent);
			}
		} else {
			ToastUtil.showToast(context, "无拨打电话的权限，请前往系统设置中授权");
		}
	}
}
