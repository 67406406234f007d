/*
 * Runs a two-step SMS login through the shared sendRequest: step 0 starts the countdown and
 * requests a code, and step 1 sends the mobile number together with the entered code. Both
 * requests report to loginHandler, whose LoginResultCallback handles the outcome. countdownHandler
 * drives LoginCountdownTask using the package-private countdown, codeButton and the disable and
 * reset helpers. onDestroy removes the pending countdown task so it does not run after the screen
 * closes.
 */
package com.rentevo.hall.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welnelio.hall.core.activity.BaseActivity;
import com.welnelio.hall.core.utils.NetworkUtil;
import com.rentevo.hall.R;
import com.rentevo.hall.api.CollectHelper;
import com.rentevo.hall.api.HallRequests;
import com.rentevo.hall.api.impl.RequestApiImpl;
import com.rentevo.hall.util.Constants;
import com.umeng.message.PushAgent;

import java.util.HashMap;

/**
 * 短信验证码登录。登录成功后 LoginResultCallback 保存用户信息并以 resultCode 1 返回
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private static final String TITLE_TEXT = "登录";
	private static final String CODE_BUTTON_TEXT = "获取验证码";

	/** 手机号 */
	private EditText mobileEdit;
	/** 验证码 */
	EditText codeEdit;
	/** 获取验证码按钮 */
	TextView codeButton;
	/** 登录按钮 */
	View loginButton;

	/** 0：请求验证码，1：登录 */
	int loginStep;
	/** 倒计时秒数 */
	int countdown = 60;
	/**
	 * One shared instance, so the removeCallbacks call in onDestroy matches whatever tick is still
	 * queued.
	 */
	Runnable countdownTask = new LoginCountdownTask(this);
	/** 倒计时：LoginCountdownTask 在此 Handler 上每秒重发自己 */
	Handler countdownHandler = new Handler(new LoginCountdownCallback(this));
	/** 验证码与登录请求的结果 */
	Handler loginHandler = new Handler(new LoginResultCallback(this));

	/**
	 * RequestApiImpl sends both requests on a worker thread and posts the parsed results to
	 * loginHandler.
	 */
	private HallRequests requestApi = new RequestApiImpl();

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_mic_login;
	}

	@Override
	protected boolean isCustomLayout() {
		return true;
	}

	@Override
	protected void initViews() {
		super.initViews();
		PushAgent.getInstance(this).onAppStart();
		((TextView) findViewById(R.id.tv_title)).setText(TITLE_TEXT);
		mobileEdit = findViewById(R.id.et_login_mobile);
		codeEdit = findViewById(R.id.et_login_code);
		codeButton = findViewById(R.id.tv_get_code);
		loginButton = findViewById(R.id.btn_login);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		findViewById(R.id.title_back_tv).setOnClickListener(this);
		codeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_tv:
			finish();
			break;
		case R.id.tv_get_code:
			sendRequest(0);
			break;
		case R.id.btn_login:
			sendRequest(1);
			break;
		default:
			break;
		}
	}

	/**
	 * step 0 请求验证码并开始倒计时，step 1 用验证码登录
	 */
	private void sendRequest(int step) {
		// Both checks run before loginStep is changed, so an empty number or no network keeps the
		// previous step and starts no countdown.
		String mobile = mobileEdit.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			showToast(Constants.MSG_PHONE_EMPTY);
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(context)) {
			showToast(Constants.MSG_NETWORK_UNAVAILABLE);
			return;
		}
		loginStep = step;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(CollectHelper.USER_MOBILE_KEY, mobile);
		if (step == 0) {
			// The countdown starts as soon as the code is requested, before any reply arrives.
			countdownHandler.post(countdownTask);
			requestApi.requestVerifyCode(context, params, loginHandler,
					CollectHelper.VERIFY_CODE_TAG, null);
		} else {
			// The code is sent even when it is empty; only the mobile number is checked locally.
			params.put(CollectHelper.verifyNum, codeEdit.getText().toString().trim());
			requestApi.requestLogin(context, params, loginHandler,
					CollectHelper.REQUEST_LOGIN_TAG, null);
		}
	}

	void disableCodeButton() {
		codeButton.setEnabled(false);
	}

	void resetCodeButton() {
		codeButton.setEnabled(true);
		codeButton.setText(CODE_BUTTON_TEXT);
	}

	@Override
	protected void onDestroy() {
		// The task is removed before super.onDestroy so a queued tick cannot run once the activity
		// is destroyed.
		countdownHandler.removeCallbacks(countdownTask);
		super.onDestroy();
	}
}
