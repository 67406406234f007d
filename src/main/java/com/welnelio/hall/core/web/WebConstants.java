/*
 * Intent-extra keys for page title, URL and request, plus the asset path of the error page.
 */
package com.welnelio.hall.core.web;

/**
 * WebView相关常量
 *
 */
public class WebConstants {
	
	public static final String TITLE_KEY = "TITLE";
	public static final String URL_KEY = "URL";
	public static final String REQUEST_KEY="REQ";
	public static final String ERROR_PAGE_URL = "file:///android_asset/error_web_hint.html";
	
}
