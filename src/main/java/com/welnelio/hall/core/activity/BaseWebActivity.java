/*
 * Base activity that hosts a WebView, configures it, and routes its links, downloads, load
 * progress and back/forward/refresh navigation; subclasses supply the layout ids. initViews reads
 * the launch extras, then builds the WebView, applies settings and cookies, and looks up the
 * optional loading view and navigation buttons (an id of 0 means absent). initListeners then wires
 * downloads and button clicks to this object. Both web clients receive this activity, which
 * implements their listener methods onPageLoaded, shouldOverride and the progress callbacks; these
 * keep button states and the progress bar in step with the page. handleUrl hands custom-scheme,
 * sms, tel and .apk links to other apps, storing the parsed number and text in fields that sendSms
 * and callPhone read after their permission checks.
 */
package com.welnelio.hall.core.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.welnelio.hall.core.web.WelnelioWebChromeClient;
import com.welnelio.hall.core.web.WelnelioWebViewClient;
import com.welnelio.hall.core.web.ProgressListener;
import com.welnelio.hall.core.utils.PermissionUtil;
import com.welnelio.hall.core.utils.IntentUtil;
import com.welnelio.hall.core.utils.LogUtil;

import java.net.URLDecoder;

/**
 * Description: Web页面基类<br>
 */
public abstract class BaseWebActivity extends BaseActivity implements View.OnClickListener, DownloadListener,
        WelnelioWebViewClient.PageLoadListener, ProgressListener {

    /**
     * 页面调转区分标示
     */
    protected int requestCode;

    /**
     * 网页标题
     */
    protected String title;

    /**
     * 加载网页的WebView。
     */
    public WebView webView;

    /**
     * 网页url。
     */
    public String url;

    /**
     * Assigned in configureSettings; until then it is null and setJavaScriptEnabled does nothing.
     */
    protected WebSettings webSettings;

    /**
     * WebViewClient对象引用。
     */
    protected WelnelioWebViewClient webClient;

    /**
     * 页面加载进度视图。
     */
    protected View loadingView;

    /**
     * 页面加载进度条
     */
    protected ProgressBar progressBar;

    /**
     * 向后按钮。
     */
    protected View backButton;

    /**
     * 向前按钮。
     */
    protected View forwardButton;

    /**
     * 刷新按钮。
     */
    protected View refreshButton;

    /**
     * 短信或电话号码
     */
    private String phoneNumber;

    /**
     * 短信的内容
     */
    private String smsContent;

    /**
     * return the loadingView
     */
    public View getLoadingView() {
        return loadingView;
    }

    /**
     * 处理一个打开网页paramsBundle，该bundle类似键值对的方式保存了“参数名-参数值”。
     * 子类应该重写该方法以获取传递的参数，并将这些参数保存到成员变量中。
     * 子类应该通过super调用本方法，以确保已经将参数保存到了成员变量中。
     * 
     * @see com.welnelio.hall.core.activity.BaseActivity#getIntentExtras()
     */
    @Override
    protected Bundle getIntentExtras() {
        Bundle paramsBundle = super.getIntentExtras();
        // Fields change only for a non-null bundle, otherwise they keep their values;
        // Bundle.getString returns null for a missing key, so url can be null, and the asset error
        // page is used only if the call throws.
        if (paramsBundle != null) {
            requestCode = paramsBundle.getInt("REQ", 0);
            try {
                title = paramsBundle.getString("TITLE");
            } catch (Exception e) {
                title = "";
            }
            try {
                url = paramsBundle.getString("URL");
            } catch (Exception e) {
                url = "file:///android_asset/error_web_hint.html";
            }
        }
        return paramsBundle;
    }

    /**
     * 初始化视图。
     * 
     * @see com.welnelio.hall.core.activity.BaseActivity#initViews()
     */
    @Override
    protected void initViews() {
        super.initViews();

        getIntentExtras();

        // Order matters: configureSettings reads webView.getSettings(), so the WebView must be
        // created first, and setJavaScriptEnabled needs webSettings already assigned.
        initWebView();
        configureSettings();
        setupCookies();

        initLoadingView();

        initNavButtons();
    }

    /**
     * 初始化事件监听器。
     * 
     * @see com.welnelio.hall.core.activity.BaseActivity#initListeners()
     */
    @Override
    protected void initListeners() {
        super.initListeners();

        bindListeners();
    }

    /**
     * 恢复WebView
     */
    @Override
    protected void onResume() {
        super.onResume();
        // super.onResume has already run, so a null webView or a failing reflective lookup only
        // skips resuming the WebView; the exception is printed and swallowed.
        try {
            webView.onResume();
            // 再通过反射调用一次onResume
            webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停WebView
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Same failure handling as onResume: any exception from either pause call is printed
            // and the activity still pauses.
            webView.onPause();
            // 再通过反射调用一次onPause
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Repeats the two pause calls made in onPause, with the same catch-and-print handling.
            webView.onPause();
            // 再通过反射调用一次onPause
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理键盘事件。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断是否是BACK事件.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && goBackIfPossible()) {
            // 有向后的记录，返回true，通知系统不再进一步处理这个事件。
            return true;
        } else {
            // 其他类型返回事件交给系统默认处理
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The WebView is destroyed before super.onDestroy; nulling the field turns the
            // null-guarded helpers such as loadUrl, reloadPage and goBackIfPossible into no-ops
            // afterwards.
            if (webView != null) {
                // Child views are removed before destroy() is called on the WebView.
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * 处理向后、向前和刷新按钮的点击事件
     *
     * @param v
     *        被点击的视图
     */
    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        // Buttons are matched by view id; a button whose id method returned 0 stays null and its
        // branch is skipped.
        if (backButton != null && v.getId() == backButton.getId()) {
            goBackIfPossible();
        } else if (forwardButton != null && v.getId() == forwardButton.getId()) {
            goForward();
        } else if (refreshButton != null && v.getId() == refreshButton.getId()) {
            reloadPage();
            // After the reload starts, the scroll position is reset to the top of the page.
            webView.setScrollY(0);
        }
    }

    /**
     * 网页下载
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        // Downloads are not handled in-app: the URL goes to whatever activity can view it, and the
        // user agent, disposition, MIME type and length are ignored.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void showProgress() {
        // shouldUseDefaultProgress returns false unless overridden, so the custom progressBar is
        // used; with no ProgressBar loading view nothing is shown.
        if (shouldUseDefaultProgress()) {
            super.showProgress();
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateProgress(int progress) {
        // 100 means loading finished, so the bar is hidden; any other value, e.g. 40, makes it
        // visible and sets it to 40.
        if (progress == 100) {
            hideProgress();
        } else {
            showProgress();
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }
    }

    @Override
    public void hideProgress() {
        if (shouldUseDefaultProgress()) {
            super.hideProgress();
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化WebView。
     */
    protected void initWebView() {
        // getWebViewId is abstract, so every subclass must give a layout id; if no view has that
        // id, webView is null and the next calls throw.
        webView = findViewById(getWebViewId());

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Software layer type: the WebView is drawn without hardware acceleration.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webView.setWebChromeClient(new WelnelioWebChromeClient(this));

        // The client is given the bundled asset page as its error page URL; setErrorHintEnabled
        // later forwards to this same client object.
        webClient = new WelnelioWebViewClient(this);
        webClient.setErrorPageUrl("file:///android_asset/error_web_hint.html");
        webView.setWebViewClient(webClient);

        // clearCache(true) also deletes disk cache files and clearHistory empties the back stack,
        // so goBackIfPossible returns false until new pages are visited.
        webView.clearCache(true);
        webView.clearHistory();
    }

    /**
     * 设置Cookies
     */
    private void setupCookies() {
        // createInstance must come first, since CookieSyncManager.getInstance throws
        // IllegalStateException otherwise.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();

        // Session cookies are dropped each time the views are set up; cookies with an expiry
        // remain.
        CookieManager.getInstance().removeSessionCookie();
    }

    /**
     * 配置WebSettings。
     */
    @SuppressLint("NewApi")
    protected void configureSettings() {
        // Must be assigned before the setJavaScriptEnabled call below, which silently does nothing
        // while webSettings is null.
        webSettings = webView.getSettings();

        // Pages always come from the network, in line with the cache clearing done in initWebView.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 需要javascript支持
        setJavaScriptEnabled(true);
        // 允许js打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowFileAccess(true);
        // 开启数据库存储功能
        webSettings.setDatabaseEnabled(true);
        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        // 关闭H5应用缓存
        webSettings.setAppCacheEnabled(false);

        // 设置定位的数据库路径
        String dir = getDatabasePath();
        // getDatabasePath returns null on failure; the geolocation database path is then left at
        // its default.
        if (!TextUtils.isEmpty(dir)) {
            webSettings.setGeolocationDatabasePath(dir);
        }
    }

    /**
     * Does nothing before initWebView or after onDestroy; the object is exposed to page JavaScript
     * under the given name for pages loaded after the call.
     */
    public void addJsInterface(Object object, String name) {
        if (webView != null) {
            webView.addJavascriptInterface(object, name);
        }
    }

    /**
     * Does nothing until initWebView has created webClient.
     */
    public void setErrorHintEnabled(boolean enabled) {
        if (webClient != null) {
            webClient.setErrorHintEnabled(enabled);
        }
    }

    /**
     * 得到数据库存储路径
     *
     * @return 路径，获取失败时为null
     */
    public String getDatabasePath() {
        String dir = null;
        try {
            // getDir creates the private directory if needed; on any exception the trace is
            // printed and null is returned.
            dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dir;
    }

    /**
     * 初始化等待视图
     */
    protected void initLoadingView() {
        int resId = getLoadingViewId();
        // Id 0, the default, means no loading view; only a ProgressBar becomes progressBar, so any
        // other view type is kept but never touched by progress updates.
        if (resId > 0) {
            loadingView = findViewById(resId);
            if (loadingView instanceof ProgressBar) {
                progressBar = (ProgressBar) loadingView;
            }
        }
    }

    /**
     * 初始化向前、向后和刷新按钮的引用。
     * 
     * 子类初始化导航条视图时，必须重写getBackButtonId、getForwardButtonId、getRefreshButtonId
     * 这三个方法以获取按钮的资源ID
     */
    protected void initNavButtons() {
        try {
            // Each id method returns 0 unless overridden, leaving that button null; an exception
            // from one of them skips the remaining lookups and is logged.
            int resId = getBackButtonId();
            if (resId > 0) {
                backButton = findViewById(resId);
            }

            resId = getForwardButtonId();
            if (resId > 0) {
                forwardButton = findViewById(resId);
            }

            resId = getRefreshButtonId();
            if (resId > 0) {
                refreshButton = findViewById(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.debug("Web", "initWebNavBar()-->" + e.getMessage());
        }
    }

    /**
     * 绑定事件监听器。
     */
    protected void bindListeners() {
        // Called from initListeners and relies on initViews having found the views; any view still
        // null is skipped.
        if (webView != null) {
            webView.setDownloadListener(this);
        }
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (forwardButton != null) {
            forwardButton.setOnClickListener(this);
        }
        if (refreshButton != null) {
            refreshButton.setOnClickListener(this);
        }
    }

    /**
     * 启用或禁用JavaScript。
     * 
     * @param enabled
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void setJavaScriptEnabled(boolean enabled) {
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(enabled);
        }
    }

    /**
     * 加载url。
     * 
     * @param url
     */
    protected void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * 得到loading视图ID,如果不存在加载进度视图，返回0，否者返回加载进度视图的资源ID。
     * 
     * <pre>
     * 子类重写该方法返回加载进度视图的资源ID。
     * </pre>
     * 
     * @return the loadingViewId
     */
    protected int getLoadingViewId() {
        return 0;
    }

    /**
     * 使用系统默认进度条
     * 
     * @return true=使用系统默认进度条; false=使用自定义进度条,child activity如果没有重写getLoadingViewId方法，则表示没有进度条
     */
    protected boolean shouldUseDefaultProgress() {
        return false;
    }

    /**
     * 重写本方法以获取导航条向后事件按钮资源ID。
     * 
     * @return
     */
    protected int getBackButtonId() {
        return 0;
    }

    /**
     * 重写本方法以获取导航条向前事件按钮资源ID。
     * 
     * @return
     */
    protected int getForwardButtonId() {
        return 0;
    }

    /**
     * 重写本方法以获取导航条刷新事件按钮资源ID。
     * 
     * @return
     */
    protected int getRefreshButtonId() {
        return 0;
    }

    /**
     * 如果允许则向后回退一次。
     */
    protected boolean goBackIfPossible() {
        // The result tells onKeyDown whether BACK was consumed: true only when the history had an
        // entry to return to, otherwise the key gets default handling.
        boolean wentBack = false;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            wentBack = true;
        }

        return wentBack;
    }

    /**
     * 如果允许则向前前进一次。
     */
    protected void goForward() {
        if (webView != null && webView.canGoForward()) {
            webView.goForward();
        }
    }

    /**
     * 重新加载此页面。
     */
    protected void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * 激活或禁用“向后”按钮。
     * 
     * @param enabled
     */
    public void setBackEnabled(boolean enabled) {
        // Null buttons are ignored, so onPageLoaded can call these whether or not the layout has a
        // navigation bar.
        if (backButton != null) {
            backButton.setEnabled(enabled);
        }
    }

    /**
     * 激活或禁用“向前”按钮。
     * 
     * @param enabled
     */
    public void setForwardEnabled(boolean enabled) {
        if (forwardButton != null) {
            forwardButton.setEnabled(enabled);
        }
    }

    /**
     * 激活或禁用“刷新”按钮。
     * 
     * @param enabled
     */
    public void setRefreshEnabled(boolean enabled) {
        if (refreshButton != null) {
            refreshButton.setEnabled(enabled);
        }
    }

    /**
     * 发送短信
     */
    @PermissionUtil.AfterPermissionGranted(PermissionUtil.RequestCodes.REQUEST_CODE_5)
    public void sendSms() {
        // Takes no arguments: the number and text come from the phoneNumber and smsContent fields
        // set by handleUrl; without SEND_SMS it only requests permission under REQUEST_CODE_5, the
        // code named in the annotation.
        if (hasPermissions(new String[]{Manifest.permission.SEND_SMS})) {
            IntentUtil.sendSms(this, smsContent, phoneNumber);
        } else {
            askPermissions(PermissionUtil.RequestCodes.REQUEST_CODE_5, new String[]{Manifest.permission.SEND_SMS});
        }

    }

    /**
     * 打电话
     */
    @PermissionUtil.AfterPermissionGranted(PermissionUtil.RequestCodes.REQUEST_CODE_2)
    public void callPhone() {
        // Reads phoneNumber set by handleUrl; without CALL_PHONE it only requests permission under
        // REQUEST_CODE_2, matching the annotation.
        if (hasPermissions(new String[]{Manifest.permission.CALL_PHONE})) {
            IntentUtil.callPhone(this, phoneNumber);
        } else {
            askPermissions(PermissionUtil.RequestCodes.REQUEST_CODE_2, new String[]{Manifest.permission.CALL_PHONE});
        }
    }

    @Override
    public void onPageLoaded(WebView view, String url) {

        // URL地址改变：按钮状态改变。
        setBackEnabled(view.canGoBack());
        setForwardEnabled(view.canGoForward());
    }

    @Override
    public boolean shouldOverride(WebView view, String url) {

        // handleUrl's result is passed straight back to the web client unchanged.
        return handleUrl(view, url);
    }

    /**
     * 处理URL_有些特殊的链接需要自己打开其他页面来处理，也就是所说的自己处理各种异常url
     * 
     * @param view
     *        webview
     * @param url
     *        链接地址
     * @return boolean型的返回值。
     */
    @SuppressWarnings("deprecation")
    public boolean handleUrl(WebView view, String url) {
        // true results only from the custom scheme (when starting the viewer succeeds), sms:, tel:
        // and .apk links; every other branch sets flag to false.
        boolean flag = true;
        // If starting the activity throws, the exception is printed and the URL falls through to
        // the checks below, ending in a branch that returns false.
        if (url.startsWith("welnelio://")) {// 自定义协议，交给系统打开
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        if (url.startsWith("sms:")) {// 发短信
            String content = "";
            try {
                int start = url.indexOf("sms:");
                if (start >= 0) {

                    // The number runs from after "sms:" to the first "?", or to the end; for
                    // sms:12345?body=hi%20there the number is 12345, "?" sits at index 9 = 0+4+5,
                    // and the text after the first "=" is UTF-8 decoded to "hi there".
                    String number = url.substring(start + 4, url.contains("?") ? url.indexOf("?") : url.length());
                    if (url.contains("?")) {
                        int n = url.indexOf("?");
                        if (n == ((start + 4) + number.length())) {
                            if (url.contains("=")) {
                                if (url.indexOf("=") >= 0) {
                                    String msg = url.substring(url.indexOf("=") + 1);
                                    content = URLDecoder.decode(msg, "utf-8");
                                }
                            }
                        }
                    }
                    phoneNumber = number;
                    smsContent = content;
                    // The fields must be set before sendSms, which reads them; parse errors are
                    // printed and true is still returned.
                    sendSms();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (url.startsWith("tel:")) {// 打电话
            try {
                String number;
                String phoneNum = url.substring(4);
                if (phoneNum.startsWith("//")) {
                    number = phoneNum.substring(2);
                } else {
                    number = phoneNum;
                }

                phoneNumber = number;
                callPhone();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (url.endsWith(".apk")) {
            // .apk links are handed to an external viewer through ACTION_VIEW.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            return true;
        } else if (url.equalsIgnoreCase("http://wap.zt.raiyi.com")) {
            // This one exact address is opened in an external viewer while flag is still set to
            // false.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            flag = false;
        } else if (url.startsWith("tyjf://Login")) {

            // These app-specific schemes only set flag to false and start nothing.
            flag = false;
        } else if (url.startsWith("tctravel:")) {
            flag = false;
        }else if(url.startsWith("ctrip://wireless/hotel_inquire")||url.startsWith("qunaraphone://home?module=main&cat=3w")){
            flag = false;
        } else if (url.startsWith("ctrip://wireless/hotel_inquire")) {
            flag = false;
        } else if (url.equalsIgnoreCase("sinaweibo://splash")) {
            flag = false;
        } else if (url.startsWith("alipays://") || url.startsWith("cmbnetpay://")) {

            flag = false;
        } else if (url.startsWith("http://weibo.cn/signup/signup.php")) {
            // A fixed sign-up page prefix is replaced by loading a different fixed page into the
            // same view.
            view.loadUrl("http://m.weibo.cn/index/router?cookie=2&jumpfrom=wapv4&tip=1");
            flag = false;
        } else if (url.startsWith("ctrip:")) {
            // This scheme is sent to the system as ACTION_VIEW; if no app handles it,
            // ActivityNotFoundException is caught and printed.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setData(uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

            flag = false;

        } else if (url.contains("intent://")) {
            flag = false;
        } else if (url.contains("tmall://")) {
            flag = false;
        } else if (url.substring(0, 4).equalsIgnoreCase("http")) {
            flag = false;

        } else {
            flag = false;
        }

        return flag;
    }

    /**
     * 得到用于加载网页的WebView的ID。
     * 
     * <pre>
     * 子类应该重写本方法以返回正确的资源ID。
     * </pre>
     * 
     * @return WebView的资源ID
     */
    protected abstract int getWebViewId();
}
