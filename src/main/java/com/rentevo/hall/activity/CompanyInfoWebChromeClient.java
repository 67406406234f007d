/*
 * Hides the company-info page's loading indicator when the WebView reports exactly 100 percent
 * progress. It keeps the activity so the callback can reach hideLoading.
 */
package com.rentevo.hall.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 公司信息页面 WebChromeClient
 */

class CompanyInfoWebChromeClient extends WebChromeClient {
	final CompanyInfoWebActivity activity;

	CompanyInfoWebChromeClient(CompanyInfoWebActivity activity) {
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
