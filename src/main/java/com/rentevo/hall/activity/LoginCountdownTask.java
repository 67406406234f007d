/*
 * Ticks the resend countdown once a second. It decrements countdown, sends the new value in arg1
 * and reposts itself. At zero it resets countdown to 60 and sends result 2143 instead.
 */
package com.rentevo.hall.activity;

import android.os.Bundle;
import android.os.Message;

/**
 * 登录时验证码的倒计时任务
 */

class LoginCountdownTask implements Runnable {
	final LoginActivity activity;

	LoginCountdownTask(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void run() {
		Message message = activity.countdownHandler.obtainMessage();
		Bundle bundle = new Bundle();
		if (activity.countdown > 0) {
			// Decrementing before sending means a start of 60 shows 59 first; the tick that
			// reaches 0 sends arg1 0, which resets the button.
			activity.countdown--;
			message.arg1 = activity.countdown;
			activity.countdownHandler.sendMessage(message);
			activity.countdownHandler.postDelayed(activity.countdownTask, 1000);
		} else {
			activity.countdown = 60;
			bundle.putInt("result", 2143);
			message.setData(bundle);
			activity.countdownHandler.sendMessage(message);
		}
	}
}
