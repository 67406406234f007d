/*
 * Shows one web page in the layout's wv_state WebView, loading a fixed URL after the base class's
 * view setup. BaseWebActivity does the rest of the web view handling.
 */
package com.rentevo.hall.activity;

import com.welnelio.hall.core.activity.BaseWebActivity;
import com.rentevo.hall.R;
import com.umeng.message.PushAgent;

public class WebviewActivity extends BaseWebActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_mic_minsatia_webview;
    }

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    /**
     * Tells BaseWebActivity which view in the layout is the WebView.
     */
    @Override
    protected int getWebViewId() {
        return R.id.wv_state;
    }

    @Override
    protected void initViews() {
        super.initViews();
        PushAgent.getInstance(this).onAppStart();
        loadUrl("http://www.baidu.com/");
    }

    @Override
    protected void initListeners() {
        super.initListeners();

    }
}
