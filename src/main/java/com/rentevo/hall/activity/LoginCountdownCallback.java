/*
 * Renders each countdown tick on the code button. A positive arg1 keeps the button disabled and
 * shows the seconds left; zero or less resets the button.
 */
package com.rentevo.hall.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 登录时验证码的倒计时 Callback
 */

class LoginCountdownCallback implements Handler.Callback {
	final LoginActivity activity;

	LoginCountdownCallback(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public boolean handleMessage(Message message) {
		if (message.arg1 > 0) {
			activity.disableCodeButton();
			activity.codeButton.setText(message.arg1 + "秒可重发");
		} else {
			activity.resetCodeButton();
		}
		return false;
	}
}
