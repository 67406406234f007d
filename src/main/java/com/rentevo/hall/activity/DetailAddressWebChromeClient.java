/*
 * Hides the location-detail page's loading indicator when the WebView reports exactly 100 percent
 * progress. It keeps the activity so the callback can reach hideLoading.
 */
package com.rentevo.hall.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 位置详情页面 WebChromeClient
 */

class DetailAddressWebChromeClient extends WebChromeClient {
	final DetailAddressWebActivity activity;

	DetailAddressWebChromeClient(DetailAddressWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			activity.hideLoading();
		}
	}
}
