/*
 * Handles loading for the location-detail WebView. It intercepts only tel: links carrying prodId,
 * to open product detail, and lets every other URL load in place. On error it retries the activity
 * url once, then loads a bundled error page. It runs the same start-armed, finish-cancelled
 * timeout Timer as the company page.
 */
package com.rentevo.hall.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnelio.hall.core.utils.LogUtil;

import java.util.Timer;

/**
 * 位置详情页面 WebViewClient
 */

class DetailAddressWebViewClient extends WebViewClient {
	final DetailAddressWebActivity activity;

	DetailAddressWebViewClient(DetailAddressWebActivity activity) {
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
				// Clearing url limits the retry to one attempt; any later error loads the error
				// page.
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
		// False lets the WebView navigate to the URL itself.
		boolean result = false;
		if (url.contains("tel:") && url.contains("prodId")) {
			// Removes the first four characters, as on the company page, and passes the rest as
			// the product id.
			String prodId = url.substring(4, url.length());
			activity.openProductDetail(prodId);
			result = true;
		}
		return result;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Starts a 10 s timeout watchdog that repeats every 1 s until the page finishes; the
		// previous one is cancelled first, and onDestroy cancels the last.
		if (activity.loadTimer != null) {
			activity.loadTimer.cancel();
		}
		activity.loadTimer = new Timer();
		DetailAddressWebTimerTask timerTask = new DetailAddressWebTimerTask(this);
		activity.loadTimer.schedule(timerTask, DetailAddressWebActivity.TIMEOUT_LONG_MS, 1000L);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		if (activity.loadTimer != null) {
			activity.loadTimer.cancel();
			activity.loadTimer.purge();
		}
	}
}
