/*
 * Chrome client that passes WebView progress to its hosting context, asks the user before granting
 * geolocation, and shows JavaScript alerts as toasts. The context is held weakly, and each
 * callback first checks through ActivityStack that it is still alive.
 */
package com.welnelio.hall.core.web;

import android.content.Context;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welnelio.hall.core.ActivityStack;
import com.welnelio.hall.core.dialog.ConfirmDialog;
import com.welnelio.hall.core.utils.ToastUtil;

import java.lang.ref.WeakReference;

public class WelnelioWebChromeClient extends WebChromeClient{
	
	private WeakReference<Context> contextRef;
	
	public WelnelioWebChromeClient(Context context) {
		super();
		this.contextRef = new WeakReference<Context>(context);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if(contextRef != null){
			Context context = contextRef.get();
			// The context is expected to implement ProgressListener; progress is only passed on
			// while its activity is alive.
			ProgressListener progressListener = (ProgressListener)context;
			if(ActivityStack.isActivityAlive(context) && progressListener != null){
				progressListener.updateProgress(newProgress);
			}
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin,
			final GeolocationPermissions.Callback callback) {
		super.onGeolocationPermissionsShowPrompt(origin, callback);
		if(contextRef != null){
			Context context = contextRef.get();
			if(ActivityStack.isActivityAlive(context)){
				// 由用户决定是否允许该页面获取位置
				ConfirmDialog.create(context, null, origin + " 请求获取您的位置", new ConfirmDialog.ConfirmListener() {
					public void onCancel() {
						// The third argument false means the choice is not retained, so the prompt
						// can appear again for this origin.
						callback.invoke(origin, false, false);
					}

					public void onConfirm() {
						callback.invoke(origin, true, false);
					}
				}).setCancelText("拒绝").setConfirmText("允许").show();
			}
		}
	}
	
	/**
	 * 拦截WebView的弹框信息,替换为自定义Toast
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// Confirming at once lets the page's alert call return. Returning true stops WebView from
		// showing its own dialog.
		result.confirm();
		if(contextRef != null){
			Context context = contextRef.get();
			if(ActivityStack.isActivityAlive(context)){
				ToastUtil.showToast(context.getApplicationContext(), message,false);
			}
		}
		return true;
	}
}
