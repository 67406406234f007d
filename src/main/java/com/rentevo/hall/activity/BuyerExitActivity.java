/*
 * Shows the logged-in user's saved profile, lets them replace the avatar and logs them out.
 * initViews binds the text views and then calls onRefresh, which fills them from preferences and
 * decodes the stored Base64 avatar. Tapping the head row creates the photo directory and hands
 * headerFile to CollectHelper's photo dialog. Permission grants arrive in
 * onRequestPermissionsResult, which starts the camera or the album itself, and the picked image
 * comes back in onActivityResult. Logging out clears the login flag, blanks the mobile number and
 * removes every PROFILE_KEYS entry before finishing.
 */
package com.rentevo.hall.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.hall.core.activity.BaseActivity;
import com.welnelio.hall.core.utils.PhotoUtil;
import com.rentevo.hall.R;
import com.rentevo.hall.api.CollectHelper;
import com.rentevo.hall.util.CommonUtils;
import com.rentevo.hall.util.Constants;
import com.rentevo.hall.util.PreferenceUtils;
import com.umeng.message.PushAgent;

import java.io.File;

/**
 * 账户信息：显示登录时保存的资料，修改头像，退出登录
 */
public class BuyerExitActivity extends BaseActivity implements View.OnClickListener {

	private static final String TITLE_TEXT = "账户信息";

	/** 拍照权限请求码（CameraClickListener） */
	private static final int CAMERA_PERMISSION_CODE = 13105;
	/** 读取相册权限请求码（AlbumClickListener） */
	private static final int ALBUM_PERMISSION_CODE = 8739;

	/** 退出登录时清除的用户信息 */
	private static final String[] PROFILE_KEYS = { "comId", "ctcHbId",
			"comIdentity", "comName", "comProvince", "comCity", "comAddress",
			"comTelephone", "comTelephoneAreaCode", "ypSource", "ypFlag",
			CollectHelper.USER_ICON_KEY };

	/** 拍照输出文件，与 MyZoneActivity 的头像路径相同 */
	private File storageDir = new File(
			Environment.getExternalStorageDirectory(), "Zhazha");
	/**
	 * The camera writes to this file, and the same file is passed to handlePhotoResult for both
	 * camera and album results, so both sources end in one place.
	 */
	private File headerFile = new File(storageDir, "HeaderOut.jpg");

	private ImageView headIv;
	private TextView mobileText;
	private TextView nameText;
	private TextView addressText;
	private TextView telephoneText;

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_mic_buyer_exit;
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
		headIv = findViewById(R.id.iv_head);
		mobileText = findViewById(R.id.tv_exit_mobile);
		nameText = findViewById(R.id.tv_exit_com_name);
		addressText = findViewById(R.id.tv_exit_address);
		telephoneText = findViewById(R.id.tv_exit_telephone);
		// onRefresh runs only after the views are bound, because it writes into all five fields.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		mobileText.setText(PreferenceUtils.getString(context, CollectHelper.USER_MOBILE_KEY, ""));
		nameText.setText(PreferenceUtils.getString(context, CollectHelper.COM_NAME_KEY, ""));
		addressText.setText(PreferenceUtils.getString(context, CollectHelper.COM_ADDRESS_KEY, ""));
		telephoneText.setText(PreferenceUtils.getString(context, CollectHelper.COM_TELEPHONE_KEY, ""));
		String icon = PreferenceUtils.getString(context, CollectHelper.USER_ICON_KEY, "");
		// A missing or empty icon string falls back to the default drawable, so decodeBase64Bitmap
		// is only ever given a non-empty value.
		if (TextUtils.isEmpty(icon)) {
			headIv.setImageResource(R.drawable.mic_login);
		} else {
			headIv.setImageBitmap(CommonUtils.decodeBase64Bitmap(icon));
		}
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		findViewById(R.id.title_back_tv).setOnClickListener(this);
		findViewById(R.id.rl_head).setOnClickListener(this);
		findViewById(R.id.btn_exit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_tv:
			finish();
			break;
		case R.id.rl_head:
			// mkdirs runs on each tap so the camera has a directory for headerFile; when the
			// directory already exists it returns false and nothing else happens.
			storageDir.mkdirs();
			CollectHelper.showPhotoDialog(this, headerFile);
			break;
		case R.id.btn_exit:
			// 退出登录：MyZoneActivity.onResume 随后显示"点击此处登录"
			PreferenceUtils.putBoolean(context, Constants.IS_LOGINED, false);
			// The mobile key is overwritten with "" rather than removed, so later reads that
			// default to "" see the same value either way.
			PreferenceUtils.putString(context, CollectHelper.USER_MOBILE_KEY, "");
			// Removing a key that was never stored has no effect, so a profile that lacks some
			// fields is cleared in the same way.
			for (String key : PROFILE_KEYS) {
				PreferenceUtils.removeKey(context, key);
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case CAMERA_PERMISSION_CODE:
			// The camera starts only when the permission is now held; if startCamera reports
			// failure, the user gets a toast instead.
			if (hasPermissions(Manifest.permission.CAMERA)
					&& !PhotoUtil.startCamera(this, headerFile)) {
				showToast(Constants.MSG_AVATAR_UNSUPPORTED);
			}
			break;
		case ALBUM_PERMISSION_CODE:
			// A denial does nothing here, so the user has to tap the head row again to retry.
			if (hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
				PhotoUtil.getPicFromContent(this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick returns early, so the shown avatar and the stored icon stay
		// unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// 显示新头像并保存为 Base64 的 "userIcon"，MyZoneActivity 显示同一个值
		switch (requestCode) {
		case PhotoUtil.REQUEST_CODE_CAMERA:
			// 拍照的图片写在 headerFile 里，返回的 Intent 不带图片
			CollectHelper.handlePhotoResult(context,
					new Intent().setData(Uri.fromFile(headerFile)), headerFile, headIv);
			break;
		case PhotoUtil.REQUEST_CODE_ALBUM:
			CollectHelper.handlePhotoResult(context, data, headerFile, headIv);
			break;
		default:
			break;
		}
	}
}
