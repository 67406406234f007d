/*
 * A dialog whose whole content is a LoadingView, with its text taken from a string, a resource or
 * nothing. Each constructor sends a message and layout type to setupView, which builds the view
 * and sets up the window. show and dismiss set the view's visibility first, and LoadingView starts
 * or stops its frame animation from that visibility.
 */
package com.welnelio.hall.core.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.welnelio.hall.core.R;

/**
 * @title 加载对话框
 *        <p>
 *        <b>基本使用方法：</b>
 *        <code>	
	loadingDialog = new LoadingDialog(mContext);
	loadingDialog.show();
	...
	loadingDialog.dismiss();
 *        </code>
 *        <p>
 *        <p>
 *        <b>其他显示信息：</b>
 *        <p>
 *        <code>	
	loadingDialog.show();
	...
	loadingDialog.setMessage(R.string.loading);
	...
	loadingDialog.setMessage("请稍后...");
	...
	loadingDialog.dismiss();
 *        </code>
 *        <p>
 */
public class LoadingDialog extends Dialog {

	/** 加载框系统DialogStyle **/
	private static int DIALOG_STYLE = R.style.DialogStyle;

	/** 加载框自定义布局 **/
	private LoadingView loadingView;
	

	/** 加载框背景透明度 **/
	private float dimAmount = 0F;

	/**
	 * Uses layout type 0 and no message text.
	 */
	public LoadingDialog(Context context) {
		super(context, DIALOG_STYLE);
		setupView(context, null, 0);
	}

	public LoadingDialog(Context context, int type) {
		super(context, DIALOG_STYLE);
		setupView(context, null, type);
	}
	public LoadingDialog(Context context, int messageResId, int type) {
		super(context, DIALOG_STYLE);
		// Stays null if the resource is missing, so setupView builds the view with no message.
		String message = null;
		try {
			message = getContext().getResources().getString(messageResId);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		setupView(context, message, type);
	}

	public LoadingDialog(Context context, String message, int type) {
		super(context, DIALOG_STYLE);
		setupView(context, message, type);
	}

	public void setupView(Context context, String message, int type) {

		// Null or empty text picks the constructor without a message.
		if (TextUtils.isEmpty(message)) {
			loadingView = new LoadingView(context, type);
		} else {
			loadingView = new LoadingView(context, message, type);
		}
		
		loadingView.setGravity(Gravity.CENTER);
		
		setContentView(loadingView);
		// A tap outside does not close the dialog.
		setCanceledOnTouchOutside(false);
		// 设置透明度
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Dim is 0, so the dim-behind flag added below leaves the screen behind at full
		// brightness.
		lp.dimAmount = dimAmount;
		window.setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

	}
	
	public void setMessage(String message) {
		if (loadingView != null) {
			loadingView.setMessage(message);
		}
	}
	
	@Override
	public void show() {
		if (loadingView != null) {
			// Setting VISIBLE makes LoadingView start its animation before the dialog appears.
			loadingView.setVisibility(View.VISIBLE);
		}
		super.show();
	}
	
	@Override
	public void dismiss() {
		if (loadingView != null) {
			// Setting INVISIBLE makes LoadingView stop its animation.
			loadingView.setVisibility(View.INVISIBLE);
		}
		super.dismiss();
	}
	
	public void setMessage(int messageResId) {
		if (loadingView != null) {
			loadingView.setMessage(messageResId);
		}
	}
	
	public void setLoadingImage(int imageResId) {
		if (loadingView != null) {
			loadingView.setLoadingImage(imageResId);
		}
	}
	
}
