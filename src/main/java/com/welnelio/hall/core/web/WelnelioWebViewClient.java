/*
 * WebView client that loads an error page on load errors and cancels on SSL errors. It also tells
 * the hosting context when pages finish and when URLs are about to load. When pinning is enabled,
 * it fetches GET requests to URLs containing a fixed host prefix itself, through
 * loadPinnedResponse. That method opens an HttpsURLConnection with a socket factory from
 * SslSupport and returns its stream as the resource response. The context is held weakly and
 * checked through ActivityStack before each use.
 */
package com.welnelio.hall.core.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnelio.hall.core.ActivityStack;
import com.welnelio.hall.core.network.volley.ssl.SslSupport;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

public class WelnelioWebViewClient extends WebViewClient {
	
	private WeakReference<Context> contextRef;
	/**
	 * Defaults to the same asset page as WebConstants.ERROR_PAGE_URL; setErrorPageUrl replaces it.
	 */
	private String errorPageUrl = "file:///android_asset/error_web_hint.html";
	/**
	 * Off by default, so no request is intercepted until setPinningEnabled(true) is called.
	 */
	private boolean pinningEnabled = false;
	private boolean errorHintEnabled = true;
	
	/**
	 * 是否对指定域名启用证书锁定的https请求
	 * @param pinning
	 */
	public void setPinningEnabled(boolean pinning) {
		pinningEnabled = pinning;
	}
	
	public WelnelioWebViewClient(Context context) {
		super();
		this.contextRef = new WeakReference<Context>(context);
	}
	
	public void setErrorPageUrl(String errorPageUrl) {
		this.errorPageUrl = errorPageUrl;
	}

	/**
	 * 加载失败时是否显示错误提示页
	 */
	public void setErrorHintEnabled(boolean enabled) {
		errorHintEnabled = enabled;
	}

	/**
	 * 证书校验失败时取消加载
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Unless disabled, every reported load error sends the same WebView to the error page;
		// exceptions from loadUrl are ignored.
		if(!errorHintEnabled){
			return;
		}
		try{
			view.loadUrl(errorPageUrl);
		}catch(Exception e){}
	}
	
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// This overload has no method or headers, so each matching URL is fetched as a plain GET
		// with only the cookie added.
		if(Uri.parse(url).toString().contains("https://portal.example")  && pinningEnabled){
			return loadPinnedResponse(Uri.parse(url), null);
		}else{
			return super.shouldInterceptRequest(view, url);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		// On this overload only GET requests to matching URLs are fetched here, with the WebView's
		// request headers copied.
		if(request.getUrl().toString().contains("https://portal.example")){
			if(pinningEnabled){
				// 请求体无法取得，非GET请求（如表单提交）由WebView自行发出
				return "GET".equalsIgnoreCase(request.getMethod()) ? loadPinnedResponse(request.getUrl(), request.getRequestHeaders()) : null;
			}else{
				return super.shouldInterceptRequest(view, request);
			}
		}else{
			return super.shouldInterceptRequest(view, request);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if(contextRef != null){
			Context context = contextRef.get();
			if(ActivityStack.isActivityAlive(context)){
				// The context must implement PageLoadListener and is only told while its activity
				// is alive.
				PageLoadListener listener = (PageLoadListener)context;
				if(listener != null){
					listener.onPageLoaded(view, url);
				}
			}
		}
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
	
	private WebResourceResponse loadPinnedResponse(Uri request, Map<String, String> headers){
		android.util.Log.d("SSL_PINNING_WEBVIEWS", "GET: " + request.toString());
		if(contextRef != null){
			Context context = contextRef.get();
			if(ActivityStack.isActivityAlive(context)){
				try{
					// The connection uses the SslSupport socket factory for this context and the
					// default hostname verifier. The request headers and the WebView cookie
					// store's cookie for the URL are added to it.
					HttpsURLConnection urlConnection = (HttpsURLConnection) new URL(request.toString()).openConnection();
					urlConnection.setSSLSocketFactory(SslSupport.createSocketFactory(context));
					urlConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
					if(headers != null){
						for(Map.Entry<String, String> header : headers.entrySet()){
							urlConnection.setRequestProperty(header.getKey(), header.getValue());
						}
					}
					String cookie = CookieManager.getInstance().getCookie(request.toString());
					if(cookie != null){
						urlConnection.setRequestProperty("Cookie", cookie);
					}
					InputStream in = urlConnection.getInputStream();
					String mime = urlConnection.getContentType();
					String encode = urlConnection.getContentEncoding();
					if(mime != null){
						// Parameters are dropped from the content type, so "text/html;
						// charset=UTF-8" becomes "text/html". The encoding passed on is the
						// Content-Encoding header value.
						if(mime.contains(";")){
							mime = mime.split(";")[0].trim();
						}
						android.util.Log.d("SSL_PINNING_WEBVIEWS", "Mime: "+ mime);
						return new WebResourceResponse(mime, encode, in);
					}
				}catch (SSLHandshakeException e){
					android.util.Log.d("SSL_PINNING_WEBVIEWS", String.valueOf(e.getLocalizedMessage()));
				}catch (Exception e){
					android.util.Log.d("SSL_PINNING_WEBVIEWS", String.valueOf(e.getLocalizedMessage()));
				}
				// On an exception or a missing content type, an empty response is returned rather
				// than null, so WebView does not fetch the resource itself.
				return new WebResourceResponse(null, null, null);
			}
		}
		// Null, which lets WebView load normally, is only returned when the context reference is
		// gone or its activity is not alive.
		return null;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returns true, so WebView skips the URL, when the context is lost or its activity is not
		// alive. Otherwise the context, which must implement PageLoadListener, decides.
		boolean isFinished = false;
		if(contextRef == null){
			isFinished = true;
		}else{
			Context context = contextRef.get();
			if(!ActivityStack.isActivityAlive(context)){
				isFinished = true;
			}else{
				PageLoadListener listener = (PageLoadListener)context;
				isFinished = listener.shouldOverride(view, url);
			}
		}
		return isFinished;
	}
	
	public static interface PageLoadListener{
		public void onPageLoaded(WebView view, String url);
		public boolean shouldOverride(WebView view, String url);
	}
}
