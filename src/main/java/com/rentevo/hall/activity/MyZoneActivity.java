/*
 * Shows the user's account screen. On setup and refresh it fills the login line from the stored
 * mobile number and shows the installed version name. On resume it picks the avatar from a stored
 * Base64 image. Taps on the rows either open the target screen or send the user to LoginActivity
 * with request code 1, depending on the network state and the stored login flag, and a result of 1
 * rebuilds the views. The update row shows a progress dialog and posts the current version code
 * and channel, AES-encrypted, to the release service, with the reply handed to
 * MyZoneVersionCallback.
 */
package com.rentevo.hall.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnelio.hall.core.activity.BaseActivity;
import com.welnelio.hall.core.http.VolleyHttpClient;
import com.welnelio.hall.core.utils.NetworkUtil;
import com.rentevo.hall.R;
import com.rentevo.hall.util.CommonUtils;
import com.rentevo.hall.util.PreferenceUtils;
import com.rentevo.hall.util.StatisticsManager;
import com.rentevo.hall.util.UpdateChecker;
import com.umeng.message.PushAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyZoneActivity extends BaseActivity implements View.OnClickListener {

	private static final String LOGIN_SUCCESS_MSG = "登陆成功";

	/** 收藏布局 */
	private RelativeLayout collectionLayout;
	/** 邮件布局 */
	private LinearLayout emailLayout;
	/** 供应商 */
	private ImageView supplierIcon;
	/** 采购商 */
	private ImageView purchaserIcon;
	/** 登录按钮 */
	private TextView loginText;
	/** 用户头像 */
	private ImageView avatarView;
	private View nameLayout;

	private RelativeLayout updateLayout;
	private RelativeLayout ideaLayout;
	private RelativeLayout setLayout;

	/**
	 * Both paths are built once, together with the activity object, under the external storage
	 * root; headerFile is the file that loadHeaderBitmap decodes.
	 */
	private File storageDir = new File(
			Environment.getExternalStorageDirectory(), "Zhazha");
	private File headerFile = new File(storageDir, "HeaderOut.jpg");

	private TextView versionText;
	/**
	 * Cached by showVersion on every refresh; only its versionName is read in this class.
	 */
	private PackageInfo packageInfo;

	private static final String UPDATE_CHECKING_MSG = "正在检查最新版本,请稍等……";

	private static final String WARM_TIP_TITLE = "温馨提示";

	static final int NEW_VERSION_CODE = 3456;
	/**
	 * This is the negation of NEW_VERSION_CODE, i.e. -3456.
	 */
	static final int NO_NEW_VERSION_CODE = -NEW_VERSION_CODE;

	private static final String CURRENT_VERSION_PREFIX = "当前版本：";

	@Override
	protected boolean isCustomLayout() {
		return true;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_mic_myxml;
	}

	/**
	 * Package-private, like the dialog, info and handler fields, so other classes in the same
	 * package can reach them; a new checker is built on every update check.
	 */
	UpdateChecker updateChecker;
	ProgressDialog updateProgressDialog;

	@Override
	protected void initViews() {
		super.initViews();
		PushAgent.getInstance(this).onAppStart();
		// 禁止键盘自动弹出
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// initListeners attaches click handlers to these fields, so it only works after this
		// lookup has assigned them.
		nameLayout = findViewById(R.id.name_layout);
		collectionLayout = findViewById(R.id.mycollection);
		emailLayout = findViewById(R.id.myemail);
		loginText = findViewById(R.id.tv_logo1);
		avatarView = findViewById(R.id.logo);
		supplierIcon = findViewById(R.id.supplier);
		purchaserIcon = findViewById(R.id.purchaser);

		versionText = findViewById(R.id.mic_today_versions);
		updateLayout = findViewById(R.id.my_czon_update);
		ideaLayout = findViewById(R.id.my_czon_idea);
		setLayout = findViewById(R.id.my_czon_set);
		// Fills the login text and version at once, so the screen is set before any resume; it
		// also reruns when onActivityResult calls initViews after a login.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// 使用getString
		String userInfo = PreferenceUtils.getString(context, "userMobile", "");
		// 如果登陆，显示手机号
		if (null != userInfo && !"".equals(userInfo) && userInfo.length() != 0) {
			loginText.setText(userInfo);
		} else {
			loginText.setText("点击此处登录");
		}
		showVersion();
	}

	private void showVersion() {
		try {
			// Flag 0 asks for no extra package data. Any failure, including an unknown package
			// name, is caught and only shows a toast, leaving the previous text. Example:
			// versionName 2.1 gives "当前版本：2.1".
			packageInfo = getPackageManager().getPackageInfo(getPackageName(),
					0);
			StringBuilder builder = new StringBuilder(CURRENT_VERSION_PREFIX);
			builder.append(packageInfo.versionName);
			versionText.setText(builder.toString());
		} catch (Exception e) {
			showToast("解析异常");
			e.printStackTrace();
		}
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		findViewById(R.id.title_back_tv).setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);

		updateLayout.setOnClickListener(this);
		ideaLayout.setOnClickListener(this);
		setLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Clicks that arrive while the activity is not active are ignored entirely.
		if (!isActive(context))
			return;
		Intent intent = null;
		switch (v.getId()) {

		// Collection needs network first, then login; without login the user goes to LoginActivity
		// with request code 1 and the collection screen is not opened.
		case R.id.mycollection:
			if (!NetworkUtil.isNetworkAvailable(context)) {
				showToast("网络连接不可用");
				break;
			}
			if (!PreferenceUtils.getBoolean(context, "isLogined", false)) {
				intent = new Intent();
				intent.setClass(this.context, LoginActivity.class);
				startActivityForResult(intent, 1);
			} else {
				openActivity(MyCollectionActivity.class, null, false);
			}
			break;
		case R.id.title_back_tv:
			finish();
			break;
		// Unlike the collection and feedback rows, this row skips the network check.
		case R.id.name_layout:
			// 判断是否登录
			if (!PreferenceUtils.getBoolean(context, "isLogined", false)) {
				intent = new Intent();
				intent.setClass(this.context, LoginActivity.class);
				startActivityForResult(intent, 1);
			} else {
				intent = new Intent();
				intent.setClass(context, BuyerExitActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.my_czon_update:
			if (!NetworkUtil.isNetworkAvailable(context)) {
				showToast("网络连接不可用");
				break;
			}
			// 如果有更新版本，把该状态值改成false
			if (PreferenceUtils
					.getBoolean(context, "hasUpdateVersion", false)) {
				PreferenceUtils.putBoolean(context,
						"hasUpdateVersion", false);
			}
			// A new dialog is built on every tap and kept in the package-private field rather than
			// in a local.
			updateProgressDialog = new ProgressDialog(this);
			updateProgressDialog.setMessage(UPDATE_CHECKING_MSG);
			updateProgressDialog.setTitle(WARM_TIP_TITLE);
			updateProgressDialog.setIcon(this.getResources().getDrawable(
					R.drawable.icon_about));
			updateProgressDialog.show();
			if (Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			checkUpdate();
			break;
		case R.id.my_czon_idea:
			if (!NetworkUtil.isNetworkAvailable(context)) {
				showToast("网络连接不可用");
				break;
			}
			if (!PreferenceUtils.getBoolean(context, "isLogined", false)) {
				intent = new Intent();
				intent.setClass(this.context, LoginActivity.class);
				startActivityForResult(intent, 1);
			} else {
				openActivity(FeedBackActivity.class, null, false);
			}
			// The fade transition is applied after either branch, including the jump to
			// LoginActivity.
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		// Settings opens without any network or login check.
		case R.id.my_czon_set:
			openActivity(SetupPushActivity.class, null, false);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		default:
			break;

		}

	}

	/** 把Base64字符串解码成bitmap */
	public Bitmap decodeIcon(String icon) {
		// Base64.DEFAULT decoding accepts the line-wrapped output of encodeBitmapToBase64;
		// BitmapFactory returns null when the bytes are not a decodable image.
		byte[] array = Base64.decode(icon, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(array, 0, array.length);
	}

	@Override
	public void onResume() {
		super.onResume();
		String userInfo = PreferenceUtils.getString(context, "userMobile", "");
		// 未登录时提示登录
		if (null == userInfo || "".equals(userInfo) || userInfo.length() == 0) {
			loginText.setText("点击此处登录");
		}

		String path = PreferenceUtils.getString(context, "userIcon", "");
		// 如果头像为空
		if (null == path || "".equals(path) || path.length() == 0) {
			avatarView.setImageResource(R.drawable.mic_login);
			return;
		} else {
			if (null == userInfo || "".equals(userInfo) || userInfo.length() == 0) {
				avatarView.setImageResource(R.drawable.mic_login);
			} else {
				avatarView.setImageBitmap(CommonUtils.decodeBase64Bitmap(path));
			}

		}
	}

	/** 加载头像 */
	public Bitmap loadHeaderBitmap() {
		// decodeFile returns null when the file is absent or is not an image, so callers get null
		// in that case.
		return BitmapFactory.decodeFile(headerFile.getAbsolutePath());
	}

	/** 把bitmap图片转化成Base64字符串 */
	public static String encodeBitmapToBase64(Bitmap bitmap) {
		// A null bitmap, or an IOException, makes the method return null. JPEG at quality 100
		// keeps the most detail but gives the longest string, and Base64.DEFAULT wraps the result
		// into lines.
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				baos.flush();
				baos.close();
				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT); // 转换成base64
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode, so any screen returning result 1 is
		// treated as a successful login: the views are rebuilt and the toast is shown.
		switch (resultCode) {
		case 1:
			initViews();
			showToast(LOGIN_SUCCESS_MSG);
			break;
		}
	}

	/**
	 * 检查更新操作
	 */
	private void checkUpdate() {
		updateChecker = new UpdateChecker(context);
		try {
			// The version code is sent as a string: code 12 becomes
			// {"version":"12","channelno":<channel>} before encryption.
			int version = StatisticsManager.getVersionCode(context);
			String url = context.getString(R.string.release_service_url);
			String channel = StatisticsManager.getChannelId(context);
			String methodName = "updateAppVersion";

			Map<String, String> params = new HashMap<String, String>();
			JSONObject object = new JSONObject();
			object.put("version", "" + version);
			object.put("channelno", channel);
			// The whole JSON text is encrypted into a single "info" form parameter;
			// "updateAppVersion" is passed as the request's method name.
			String info = CommonUtils.encryptAes(object.toString());
			params.put("info", info);
			// The callback is handed this activity and the version code that was sent.
			VolleyHttpClient.sendPostRequest(context, methodName, url, params,
					new MyZoneVersionCallback(this, version));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 更新信息 */
	UpdateChecker.UpdateInfo updateInfo;

	Handler handler = new MyZoneUpdateHandler(this);

}
