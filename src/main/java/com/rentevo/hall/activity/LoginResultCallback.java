/*
 * Processes login and code-request results delivered in the message bundle, keyed by its "result"
 * int, and does nothing once the activity is no longer active. On login success in step 1, it
 * persists the returned company and user fields, marks the user logged in, sets result 1 and
 * finishes. Other codes show toasts or stop the countdown task.
 */
package com.rentevo.hall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rentevo.hall.util.CacheUtil;
import com.rentevo.hall.util.Constants;
import com.rentevo.hall.util.PreferenceUtils;

/**
 * 登录请求结果的 Callback
 */

class LoginResultCallback implements Handler.Callback {
	final LoginActivity activity;

	LoginResultCallback(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (!activity.isActive(activity.context)) {
			return false;
		}

		Bundle bundle = msg.getData();
		int result = bundle.getInt("result");
		String errMsg = bundle.getString("errMsg");

		switch (result) {
			case Constants.ERROR_CODE_9854:
				// The success code is acted on only in login step 1; in any other step it is
				// ignored.
				if (activity.loginStep == 1) {
					activity.loginButton.setFocusable(false);

					String comId = bundle.getString("comId");
					String ctcHbId = bundle.getString("ctcHbId");
					String comName = bundle.getString("comName");
					String comProvince = bundle.getString("comProvince");
					String comCity = bundle.getString("comCity");
					String comAddress = bundle.getString("comAddress");
					String comTelephone = bundle.getString("comTelephone");
					String comIdentity = bundle.getString("comIdentity");
					String comTelephoneAreaCode = bundle.getString("comTelephoneAreaCode");
					String ypSource = bundle.getString("ypSource");
					String ypFlag = bundle.getString("ypFlag");
					String userMobile = bundle.getString("userMobile");

					// Empty or null values are stored as empty strings, so every key is
					// overwritten on each login and no value from an earlier account remains.
					PreferenceUtils.putString(activity.context, "comId", TextUtils.isEmpty(comId) ? "" : comId);
					PreferenceUtils.putString(activity.context, "ctcHbId", TextUtils.isEmpty(ctcHbId) ? "" : ctcHbId);
					PreferenceUtils.putString(activity.context, "comIdentity", TextUtils.isEmpty(comIdentity) ? "" : comIdentity);
					PreferenceUtils.putString(activity.context, "comName", TextUtils.isEmpty(comName) ? "" : comName);
					PreferenceUtils.putString(activity.context, "comProvince", TextUtils.isEmpty(comProvince) ? "" : comProvince);
					PreferenceUtils.putString(activity.context, "comCity", TextUtils.isEmpty(comCity) ? "" : comCity);
					PreferenceUtils.putString(activity.context, "comAddress", TextUtils.isEmpty(comAddress) ? "" : comAddress);
					PreferenceUtils.putString(activity.context, "comTelephone", TextUtils.isEmpty(comTelephone) ? "" : comTelephone);
					PreferenceUtils.putString(activity.context, "comTelephoneAreaCode", TextUtils.isEmpty(comTelephoneAreaCode) ? "" : comTelephoneAreaCode);
					PreferenceUtils.putString(activity.context, "ypSource", TextUtils.isEmpty(ypSource) ? "" : ypSource);
					PreferenceUtils.putString(activity.context, "userMobile", TextUtils.isEmpty(userMobile) ? "" : userMobile);
					PreferenceUtils.putString(activity.context, "ypFlag", TextUtils.isEmpty(ypFlag) ? "" : ypFlag);
					PreferenceUtils.putBoolean(activity.context, "isLogined", true);

					Intent intent = activity.getIntent();
					// Result code 1 with the original intent is what the starting activity
					// receives in onActivityResult.
					activity.setResult(1, intent);
					CacheUtil.clearCache(activity);
					activity.finish();
				}
				break;
			case Constants.ERROR_CODE_3857:
				activity.showToast("网络连接超时,请稍后再试");
				break;
			case Constants.ERROR_CODE_3458:
				// In step 0 the failure concerns sending the code. The countdown is stopped, the
				// button restored and countdown reset to 60 for the next try. The inner break
				// keeps the handling below from running.
				if (activity.loginStep == 0) {
					activity.countdownHandler.removeCallbacks(activity.countdownTask);// 移除计时
					activity.resetCodeButton();
					activity.showToast("发送验证码失败!请稍后再试~");
					activity.countdown = 60;
					break;
				}
				// In other steps the entered code is cleared and the server's errMsg is shown.
				activity.codeEdit.setText("");
				activity.showToast(errMsg);
				break;
			case Constants.ERROR_CODE_2789:
				activity.showToast("网络连接不可用");
				break;
			// 2143 is the value LoginCountdownTask puts in its bundle when the countdown reaches
			// zero.
			case 2143:
				activity.countdownHandler.removeCallbacks(activity.countdownTask);// 移除计时
				break;
			default:
				break;
		}

		return false;
	}
}
