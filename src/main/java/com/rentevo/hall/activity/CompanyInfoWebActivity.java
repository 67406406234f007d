/*
 * Shows a company's detail page in a web view and keeps a collect icon in the title bar in step
 * with the server. Each onResume shows the loader and calls onRefresh, which builds the detail url
 * from the intent extras and stored location, loads it and installs this page's web view and
 * chrome clients. When the Reporter callback recordValue receives the company response, it takes
 * the company id from it and, for a user with a stored mobile number, asks CollectHelper for the
 * collect state. A tap on the icon then adds or cancels the collection, or first sends a
 * logged-out user to LoginActivity.
 */
package com.rentevo.hall.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.hall.core.activity.BaseWebActivity;
import com.welnelio.hall.core.network.volley.report.Reporter;
import com.welnelio.hall.core.utils.IntentUtil;
import com.welnelio.hall.core.utils.NetworkUtil;
import com.welnelio.hall.core.view.LoadStateListener;
import com.rentevo.hall.R;
import com.rentevo.hall.api.CollectHelper;
import com.rentevo.hall.api.ResponseParser;
import com.rentevo.hall.api.impl.RequestApiImpl;
import com.rentevo.hall.model.Company;
import com.rentevo.hall.util.CacheUtil;
import com.rentevo.hall.util.LoadingDialog;
import com.rentevo.hall.util.PermissionUtils;
import com.rentevo.hall.util.PreferenceUtils;
import com.umeng.message.PushAgent;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业信息页面.
 *
 */
public class CompanyInfoWebActivity extends BaseWebActivity implements View.OnClickListener, Reporter, LoadStateListener {


    private ImageView collectIcon;
    private TextView titleView;

    /**
     * Set from the "ctcHbId" extra on each refresh, then replaced by the id parsed in recordValue;
     * this is the id passed to CollectHelper when adding or cancelling.
     */
    String companyId;

    static final int TIMEOUT_INT_MS = 10 * 1000;
    static final long TIMEOUT_LONG_MS = 10 * 1000;

    String comId;
    AlertDialog dialDialog;
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new CompanyInfoWebHandler(this);
    /**
     * Cancelled in onDestroy when set, so tasks still scheduled on it are discarded with the page.
     */
    Timer loadTimer;

    RequestApiImpl companyLoader = new RequestApiImpl();

    TextView addressView;

    TextView phoneView;


    public static final String INDUSTRY_LABEL = "制造业";

    private static final String LOCATION_DETAIL_LABEL = "位置详情";

    private static final String HOT_PRODUCT_LABEL = "热销产品";

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {

        return R.layout.directory_hydrid_act;
    }

    /**
     * LoadingDialog holds one static dialog, so repeated calls reuse the dialog already on screen,
     * and hideLoading dismisses that same dialog through the helper.
     */
    final void showLoading() {
        // dialog为null或者dialog不显示的时候，才showDialog
        if (LoadingDialog.dialog == null || !LoadingDialog.dialog.isShowing()) {
            LoadingDialog.showLoading(this);
        }
    }

    final void hideLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Reports an app start to the push agent each time views are set up, including the re-run
        // from onActivityResult.
        PushAgent.getInstance(this).onAppStart();
        this.collectIcon = findViewById(R.id.img_company_show);
        this.titleView = findViewById(R.id.tv_title);
        // The icon starts as not collected; CollectHelper receives it in recordValue and
        // collectCompany and can change it from there.
        collectIcon.setVisibility(View.VISIBLE);
        collectIcon.setImageResource(R.drawable.directory_icon_no_collect);
        titleView.setTextSize(20);
        titleView.setText("企业黄页");

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        collectIcon.setOnClickListener(this);
        findViewById(R.id.title_back_tv).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this page shows the loader and reloads the page, then dismisses any
        // leftover dialDialog.
        showLoading();
        onRefresh();
        if (dialDialog != null) {
            dialDialog.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_back_tv:
                finish();
                break;
            case R.id.img_company_show:
                //判断用户是否已经登陆,没有登陆,跳转到登陆页面
                boolean isLogined = PreferenceUtils.getBoolean(this, "isLogined", false); // 默认是没有登陆的
                if (!isLogined) {
                    // A logged-out user gets LoginActivity with request code 1 and a toast; the
                    // collect action is not repeated after login, so the user must tap again.
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                    showToast("你还没有登录,不能进行该操作");
                } else {
                    collectCompany();
                }
                break;
            default:
                break;
        }
    }

    //处理运行时权限的逻辑
    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            // On this request code the number shown in phoneView is dialled, but only when the
            // dial dialog was built on this page, the number is non-empty and CALL_PHONE has been
            // granted; otherwise nothing is dialled.
            case PermissionUtils.REQUEST_CODE_PERMISSIONS:
                if (phoneView == null)
                    return;
                String phone = phoneView.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号码不能为空");
                    return;
                }
                if (!hasPermissions(new String[]{"android.permission.CALL_PHONE"}))
                    return;

                IntentUtil.callPhone(this, phone);
                break;

            default:
                break;
        }
    }


    /**
     * 收藏企业.
     */
    private void collectCompany() {
        // CollectHelper.errorCode holds the state the judge after the page load, or the last add or
        // cancel, left: "201" cancels the collection, "200" adds it, and any other code does nothing.
        if (CollectHelper.errorCode.equals("201")) {
            // The same trailing "1" is passed to add, cancel and the judge call in recordValue.
            CollectHelper.cancelCollection(CompanyInfoWebActivity.this, collectIcon, companyId, "1");
        } else if (CollectHelper.errorCode.equals("200")) {
            CollectHelper.addCollection(CompanyInfoWebActivity.this, collectIcon, companyId, "1");
        }

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Both ids are re-read from the intent on every refresh, so an id stored by recordValue is
        // replaced until the next response arrives.
        this.companyId = getIntentExtras().getString("ctcHbId");
        comId = getIntentExtras().getString("comId");
        if (companyId != null) {
            // An all-digit id is sent as ctcHbId and anything else as comId: "1234" gives
            // ...ctcHbId=1234, "A12" gives ...comId=A12. The comId extra is used only when ctcHbId
            // is absent, and then goes out as ctcHbId.
            if (companyId.matches("[0-9]+")) {
                url = getString(R.string.url_comany_details) + "ctcHbId="
                        + companyId;
            } else {
                url = getString(R.string.url_comany_details) + "comId="
                        + companyId;
            }
        } else if (comId != null) {
            url = getString(R.string.url_comany_details) + "ctcHbId="
                    + comId;
        }

        String poiX = PreferenceUtils.getString(this, "WELNELIO_LOCATION_LONGITUDE", "");
        String poiY = PreferenceUtils.getString(this, "WELNELIO_LOCATION_LATITUDE", "");
        // Location is appended only when both stored coordinates are non-empty; with either one
        // missing the url carries only the id.
        if (!TextUtils.isEmpty(poiY) && !TextUtils.isEmpty(poiX)) {
            url = url + "&poiX=" + poiY + "&poiY=" + poiX;
        }
        loadUrl(url);
        webView.setWebViewClient(new CompanyInfoWebViewClient(this));

        webView.setWebChromeClient(new CompanyInfoWebChromeClient(this));
    }

    /**
     * Expects a JSON object string such as {"prodId":"88"} and opens ProductDetailsActivity with
     * that id. With no network, an empty string, a missing prodId or malformed JSON nothing opens,
     * and only the no-network case shows a toast.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on the result code, not the request code: any result code 1 hides the keyboard
        // and re-runs initViews, which resets the title and puts the collect icon back to not
        // collected.
        switch (resultCode) {
            case 1:
                CacheUtil.hideKeyboard(this);
                initViews();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the intent's id or the one from the last company response, or null before the first
     * refresh.
     */
    public String getCompanyId() {

        return companyId;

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

    @Override
    public void recordValue(String url, Object value) {
        super.recordValue(url, value);
        if (value != null) {
            String resutState = value.toString();
            // Values that print as "" or "{}" are skipped, so only a non-empty body reaches
            // ResponseParser.
            if (!resutState.equals("") && !resutState.equals(null) && !resutState.equals("{}")) {
                Company company = ResponseParser.parseCompanyInfo(resutState);
                if (company != null) {
                    // The server's ctcHbId replaces the id taken from the intent, so later add or
                    // cancel calls use it.
                    companyId = company.getCtcHbId();

                    //请求收藏接口,得到是否收藏的状态
                    String userMobile = PreferenceUtils.getString(context, "userMobile", ""); // 默认没有登陆
                    // Without a stored mobile number no judge request is made from this page.
                    if (!TextUtils.isEmpty(userMobile)) {
                        CollectHelper.judgeCollection(context, collectIcon, companyId, "1");
                    }
                }
            }
        }
    }
}
