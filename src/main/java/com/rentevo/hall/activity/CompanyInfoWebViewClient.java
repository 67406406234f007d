/*
 * Drives page loading for the company-info WebView. Clicked links are routed to product detail, a
 * dialing dialog, an in-place reload or a secondary web screen. A load error retries the activity
 * url once, then shows a bundled error page. Each page start arms a repeating Timer whose task
 * feeds the handler's timeout check. Page finish cancels that timer and requests company info by
 * companyId and/or comId, so the shared timer and url fields change with callback order.
 */
package com.rentevo.hall.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnelio.hall.core.utils.LogUtil;
import com.rentevo.hall.R;
import com.rentevo.hall.api.CollectHelper;

import java.util.Timer;

/**
 * 公司信息页面 WebViewClient
 */

class CompanyInfoWebViewClient extends WebViewClient {
	final CompanyInfoWebActivity activity;

	CompanyInfoWebViewClient(CompanyInfoWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		try {
			// 容错提示
			String retryUrl = activity.url;
			if (!TextUtils.isEmpty(retryUrl)) {
				view.loadUrl(retryUrl);
				// Clearing url makes the retry one-shot: a second error finds it empty and loads
				// the local error page instead of looping.
				activity.url = null;
			} else {
				view.loadUrl("file:///android_asset/error_web_hint.html");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.info("url", url);
		Bundle bundle;
		if (url.contains("tel:") && url.contains("prodId")) {
			// Drops the first four characters, which is the "tel:" prefix only when the URL starts
			// with it; everything after is passed on as the product id.
			String prodId = url.substring(4, url.length());
			activity.openProductDetail(prodId);
		} else if (url.equals(activity.url)) {
			activity.showLoading();
			view.reload();
		} else if (url.contains("tel:") && !url.contains("prodId")) {
			try {
				View contentView = activity.getLayoutInflater().inflate(R.layout.mic_dial_dialog, null);
				activity.phoneView = contentView.findViewById(R.id.tv_telephone);
				activity.addressView = contentView.findViewById(R.id.tv_contact);
				activity.phoneView.setText(url.substring(4));
				activity.addressView.setText("拨打电话");
				activity.dialDialog = CollectHelper.showDialDialogWithView(activity, contentView, activity.phoneView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (url.contains("amap")) {
			bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putString("title", "位置详情");
			activity.openActivity(DetailAddressWebActivity.class, bundle, false);
		} else {
			bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putString("title", "热销产品");
			activity.openActivity(DetailAddressWebActivity.class, bundle, false);
		}
		// Returning true for every URL stops the WebView from navigating itself; each branch above
		// handles the link instead.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Timeout watchdog: first fires at 10 s, then every 1 s until cancelled by onPageFinished,
		// the handler, the next page start or onDestroy.
		if (activity.loadTimer != null) {
			activity.loadTimer.cancel();
		}
		activity.loadTimer = new Timer();
		CompanyInfoWebTimerTask timerTask = new CompanyInfoWebTimerTask(this);
		activity.loadTimer.schedule(timerTask, CompanyInfoWebActivity.TIMEOUT_LONG_MS, 1000L);
	}

	@SuppressLint("NewApi")
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		// The company-info requests sit inside this null check, so they run only when a page start
		// has created a timer.
		if (activity.loadTimer != null) {
			activity.loadTimer.cancel();
			activity.loadTimer.purge();

			if (activity.companyId != null) {
				activity.companyLoader.requestCompanyInfo(activity, activity, null, activity.companyId);
			}
			if (activity.comId != null) {
				activity.companyLoader.requestCompanyInfo(activity, activity, null, activity.comId);
			}
		}
	}
}
