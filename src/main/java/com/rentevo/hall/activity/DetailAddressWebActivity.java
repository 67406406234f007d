/*
 * Shows a street detail web page whose url and title come from the intent extras, with a back
 * button and a share path. initViews sets the title, shows the loading dialog and calls onRefresh,
 * which loads the url and installs this page's web view and chrome clients. ShortUrlTask shortens
 * a long url on a background thread and, when a link comes back, opens the system share chooser
 * with it. The share icon in the title bar is hidden in initListeners.
 */
package com.rentevo.hall.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.hall.core.activity.BaseWebActivity;
import com.welnelio.hall.core.utils.LogUtil;
import com.welnelio.hall.core.utils.NetworkUtil;
import com.rentevo.hall.R;
import com.rentevo.hall.util.LoadingDialog;
import com.rentevo.hall.util.ShortUrlApi;
import com.umeng.message.PushAgent;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 街道详情页面.
 */
public class DetailAddressWebActivity extends BaseWebActivity implements View.OnClickListener {


    static final long TIMEOUT_LONG_MS = 10 * 1000;
    static final int TIMEOUT_INT_MS = 10 * 1000;
    private ImageView shareButton;

    private String shareTitle = "";

    private String shortUrl = "";

    private TextView titleView;

    private static final String SHARE_LABEL = "分享";
    /**
     * A cityMode of "0" shares baseUrl as it is; any other value, or null, adds cityCode to it in
     * ShortUrlTask.
     */
    private String cityMode;
    private String cityCode;
    private String baseUrl;

    Handler uiHandler = new DetailAddressWebHandler(this);
    /**
     * Cancelled in onDestroy when set.
     */
    Timer loadTimer;

    private ImageView titleBackButton;

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {

        return R.layout.directory_hydrid_act;
    }

    @Override
    protected void initViews() {
        super.initViews();
        PushAgent.getInstance(this).onAppStart();
        String title = getIntentExtras().getString("title");
        shareButton = findViewById(R.id.img_company_show);
        titleBackButton = findViewById(R.id.title_back_tv);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        // The loader is shown before onRefresh starts the page load.
        showLoading();
        onRefresh();

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The layout and this view id are the same as the company page's collect icon; here the
        // icon is hidden and gets no click listener.
        shareButton.setVisibility(View.GONE);
        titleBackButton.setOnClickListener(this);
    }


    /**
     * doInBackground posts the long url off the main thread, and onPostExecute parses the reply on
     * the main thread, then shares the link or shows the error.
     */
    class ShortUrlTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return buildShortUrlRequest(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleShortUrlResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showLoading shows the loading dialog; handleShortUrlResult
            // hides it again.
            showLoading();
        }

        /**
         * The params passed to execute are ignored, since the long url comes from the baseUrl,
         * cityMode and cityCode fields; the log line prints the page url field, not that long url.
         */
        protected String buildShortUrlRequest(String... params) {
            LogUtil.debug("url", url);
            // When cityMode is "0" the base url is shortened as is; otherwise "&cityCode=" is
            // added, and postForm encodes the whole url into the single parameter it sends.
            String longUrl = !TextUtils.isEmpty(cityMode) && cityMode.equals("0")?baseUrl: baseUrl + "&cityCode=" + cityCode;
            // Example: cityMode "1", cityCode "310" and baseUrl ".../street?id=5" give
            // ".../street?id=5&cityCode=310"; a null cityMode takes this branch too.
            return ShortUrlApi.postForm(longUrl);
        }

        protected void handleShortUrlResult(String result) {
            // The loader is hidden before any branch, so it also closes on malformed JSON, where
            // only the stack trace is printed.
            super.onPostExecute(result);
            hideLoading();
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject object = new JSONObject(result);
                    // A reply with a non-empty tinyurl is shared; otherwise its err_msg is shown
                    // as a toast, which may be empty.
                    shortUrl = object.optString("tinyurl");
                    if (!TextUtils.isEmpty(shortUrl)) {
                        shareLink(shareTitle, shortUrl);
                    } else {
                        showToast(object.optString("err_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                showToast("生成短链失败，请检查网络");
            }
        }
    }

    /**
     * Same single-dialog guard as the company page, using the context field as the dialog's host.
     */
    private void showLoading() {
        // dialog为null或者dialog不显示的时候，才showDialog
        if (LoadingDialog.dialog == null || !LoadingDialog.dialog.isShowing()) {
            LoadingDialog.showLoading(context);

        }
    }
    final void hideLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_back_tv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The url extra is re-read on every refresh, and the clients are installed after loadUrl.
        url = getIntentExtras().getString("url");
        webView.loadUrl(url);
        webView.setWebViewClient(new DetailAddressWebViewClient(this));

        webView.setWebChromeClient(new DetailAddressWebChromeClient(this));
    }

    /**
     * A JSON string with a non-empty prodId opens ProductDetailsActivity; no network, empty or
     * malformed input, or a missing prodId opens nothing.
     */
    void openProductDetail(String prodStr) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("网络连接不可用");

        } else {
            if (!TextUtils.isEmpty(prodStr)) {
                try {
                    JSONObject prod = new JSONObject(prodStr);
                    String id = prod.optString("prodId");
                    if (!TextUtils.isEmpty(id)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("prodId", id);
                        openActivity(ProductDetailsActivity.class, bundle, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * The shared text is the label, three spaces and the link. The subject is the share label, the
     * chooser is titled with the activity title, and the send intent carries
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private void shareLink(String label, String url) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, label + "   " + url);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, SHARE_LABEL);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(shareIntent, getTitle()));
    }

    @Override
    protected int getWebViewId() {
        return R.id.detail_web_v;
    }

    @Override
    protected void onDestroy() {
        if (loadTimer != null) {
            loadTimer.cancel();
        }
        super.onDestroy();
    }
}
