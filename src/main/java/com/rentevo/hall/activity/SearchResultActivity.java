/*
 * Shows paged search results for either companies or products, chosen by the "fromType" intent
 * extra, and lets the user narrow them by area or, for products, by category through one reused
 * popup list. onRefresh reads the extras, binds the matching adapter to companyList or productList
 * and requests the first page. RequestApiImpl.search answers through onDataLoaded or onError,
 * keyed "search_company" or "search_product". Each parsed page is appended to the shared list, and
 * the area and category lists in the response refill provAndCityList and catCodeList, which feed
 * the popup. Pull-to-refresh, load-more and each area or "all" choice reset or advance page and
 * repeat the request with the current catCode, keyword, areaCode and selectedType.
 */
package com.rentevo.hall.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnelio.hall.core.activity.BaseActivity;
import com.welnelio.hall.core.http.NetworkErrors;
import com.welnelio.hall.core.http.VolleyHttpClient;
import com.welnelio.hall.core.utils.IntentUtil;
import com.welnelio.hall.core.utils.NetworkUtil;
import com.rentevo.hall.R;
import com.rentevo.hall.adapter.CollectionItemAdapter;
import com.rentevo.hall.adapter.RegionAdapter;
import com.rentevo.hall.api.CollectHelper;
import com.rentevo.hall.api.impl.RequestApiImpl;
import com.rentevo.hall.listener.OnCitySelectListener;
import com.rentevo.hall.listener.OnRegionSelectListener;
import com.rentevo.hall.model.CatCodeList;
import com.rentevo.hall.model.CityCn;
import com.rentevo.hall.model.Company;
import com.rentevo.hall.model.CompanyList;
import com.rentevo.hall.model.Product;
import com.rentevo.hall.model.ProductList;
import com.rentevo.hall.model.ProvinceCity;
import com.rentevo.hall.util.PermissionUtils;
import com.rentevo.hall.view.PopupHelper;
import com.rentevo.hall.view.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own click, row-click, city, region and refresh/load listener, and
 * requestSearch passes it to searchRequest.search twice, once as context and once as the callback
 * that receives onDataLoaded and onError.
 */
public class SearchResultActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, OnCitySelectListener,
        OnRegionSelectListener, XListView.OnRefreshLoadListener {
    private XListView searchListView;
    private TextView titleView;
    private CollectionItemAdapter<Company> companyAdapter;
    private CollectionItemAdapter<Product> productAdapter;
    private TextView allCityView;
    private LinearLayout noListLayout;
    private TextView telephoneView;
    private TextView contactView;
    private TextView noDataPromptView;
    private ListView areaListView;
    private View popupView;
    TextView popupTitleView;
    /**
     * Cities last delivered by onCitySelected; the popup shows them through areaAdapter.
     */
    private List<CityCn> cityList;
    private TextView keywordHintView;
    /**
     * Dial dialog built in onRegionSelected; onResume dismisses it when the user comes back.
     */
    private AlertDialog dialog;
    TextView chooseAreaView;
    /**
     * Current area filter: null until an area is picked, and "" after the all-areas entry.
     */
    String areaCode;
    /**
     * 页码
     */
    int page = 1;
    /**
     * Set true when a pull refresh or load-more starts, and false again in onLoadComplete.
     */
    public boolean isLoading = false;
    private TextView companyCodeView;
    /**
     * Province entries with a non-empty province name from the latest response. It is refilled in
     * place, so cityAdapter, which is built over this same list, sees new entries once notified.
     */
    List<ProvinceCity> provAndCityList;
    /**
     * Category list from the latest product response. Unlike provAndCityList, it is replaced by
     * the response's own list object.
     */
    List<CatCodeList> catCodeList;
    /**
     * Title used when the area popup opens. It becomes the picked region's name and falls back to
     * areaSelectTitle after an "all" entry is chosen.
     */
    String popupTitle;
    private View lineView;
    private static final String allAreasText = "全部地区";
    private static final String areaText = "地区";
    /**
     * Type of the chosen region, sent as the type argument of the search.
     */
    String selectedType;
    private static final String allCategoriesText = "全部类目";

    /**
     * Rows from all pages loaded so far. The adapters hold these same list objects, so clear and
     * addAll show up after notifyDataSetChanged.
     */
    List<Company> companyList;
    List<Product> productList;

    /**
     * 业务请求对象
     */
    private RequestApiImpl searchRequest = new RequestApiImpl();

    /**
     * A new window is created on each showPopup call, always over the shared popupView.
     */
    PopupWindow areaPopupWindow;
    //    方式
    String fromType;
    String keyword;
    String catCode;

    private static final String areaSelectTitle = "地区选择";
    private static final String searchResultTitle = "搜索结果";
    private static final String categoryTitle = "选择类目";
    /**
     * True after a region is picked, which makes showPopup reuse cityAdapter instead of rebuilding
     * the province list.
     */
    boolean areaSelected = false;
    private RegionAdapter<ProvinceCity> cityAdapter;
    private RegionAdapter<CatCodeList> catCodeAdapter;
    /**
     * True after a region is picked; onCitySelected then only notifies the existing areaAdapter
     * instead of creating a new one.
     */
    private boolean cityListMode = false;
    private RegionAdapter<CityCn> areaAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_mic_search_list;
    }

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        PushAgent.getInstance(this).onAppStart();
        noListLayout = findViewById(R.id.ll_no_list);
        searchListView = findViewById(R.id.lv_search_list);
        titleView = findViewById(R.id.tv_title);
        chooseAreaView = findViewById(R.id.tv_choose_area);
        lineView = findViewById(R.id.tv_line);
        noDataPromptView = findViewById(R.id.tv_noData_prompt);
        keywordHintView = findViewById(R.id.tv_noData_prompt2);

        companyCodeView = findViewById(R.id.tv_company_code);
        // onRefresh does the setup and the first request, so it needs the views found above.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Extras are read again on each refresh, and new lists and adapters are built below, so
        // the earlier rows are discarded.
        Bundle bundle = getIntentExtras();
        keyword = bundle.getString("keyword");
        fromType = bundle.getString("fromType");
        catCode = bundle.getString("catCode");

        companyList = new ArrayList<>();
        productList = new ArrayList<>();
        provAndCityList = new ArrayList<>();
        catCodeList = new ArrayList<>();
        cityList = new ArrayList<>();

        titleView.setText(searchResultTitle);
        // Company mode hides the category button (tv_company_code) and its divider, because
        // categories are only offered for products.
        if ("公司".equals(fromType)) {
            companyCodeView.setVisibility(View.GONE);
            findViewById(R.id.viewLine).setVisibility(View.GONE);
            chooseAreaView.setText(areaSelectTitle);
            companyAdapter = new CollectionItemAdapter<>(this,
                    companyList, R.layout.mic_company_list_item);
            searchListView.setAdapter(companyAdapter);
        } else {
            findViewById(R.id.tv_certify).setVisibility(View.GONE);
            chooseAreaView.setText(areaText);
            // Product rows get the activity as listener; a "product" callback in onRegionSelected
            // carries a phone number to dial.
            productAdapter = new CollectionItemAdapter<>(this,
                    productList, R.layout.mic_more_product_item);

            searchListView.setAdapter(productAdapter);
            productAdapter.setListener(this);
        }
        popupTitle = areaSelectTitle;
        // One popup view serves the province, city and category lists; showPopup only swaps
        // adapters and the header text.
        popupView = LayoutInflater.from(this).inflate(
                R.layout.popwindow_choose_area, null);
        areaListView = popupView
                .findViewById(R.id.lv_choose_area);
        popupTitleView = popupView
                .findViewById(R.id.tv_pop_title);
        popupView.findViewById(R.id.relative_back_choosearea).setOnClickListener(this);
        allCityView = popupView
                .findViewById(R.id.tv_allCity);
        allCityView.setText(allAreasText);
        allCityView.setOnClickListener(this);
        popupTitleView.setOnClickListener(this);

        // On the first run areaCode and selectedType are still null, so the search is unfiltered.
        requestSearch(catCode, keyword, areaCode, selectedType, page, fromType);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        searchListView.setOnItemClickListener(this);
        searchListView.setPullLoadEnable(true);
        searchListView.setPullRefreshEnable(true);
        searchListView.setRefreshLoadListener(this);
        findViewById(R.id.tv_choose_area).setOnClickListener(this);
        findViewById(R.id.tv_company_code).setOnClickListener(this);
        findViewById(R.id.title_back_tv).setOnClickListener(this);
    }

    public void requestSearch(String catCode, String keyword, String areaCode,
                              String type, int page, String fromType) {
        // A request for the first page turns pull-to-load back on.
        if (page == 1) searchListView.setPullLoadEnable(true);
        // search takes its arguments in a different order from this method: areaCode and type come
        // before keyword.
        searchRequest.search(this, catCode, areaCode, type, keyword,
                page, fromType, this, this);
    }

    @Override
    public void onDataLoaded(String type, Object data) {
        switch (type) {
            case "search_company":
                if (data != null) {
                    String companyJson = data.toString();
                    // Empty and "{}" bodies are skipped, and onLoadComplete is not called for
                    // them.
                    if (!companyJson.equals("") && !companyJson.equals(null)
                            && !companyJson.equals("{}")) {
                        try {
                            CompanyList companyResult = new Gson().fromJson(
                                    companyJson, CompanyList.class);
                            if (companyResult != null) {
                                List<Company> newCompanyList = companyResult
                                        .getCompanyList();
                                List<ProvinceCity> newProvAndCityList = companyResult
                                        .getProvAndCity();
                                // The area list is replaced only when the response carries a
                                // non-empty one. It is cleared in place, and entries without a
                                // province name are dropped.
                                if (newProvAndCityList != null
                                        && newProvAndCityList.size() != 0 && provAndCityList != null) {
                                    provAndCityList.clear();
                                    for(ProvinceCity area : newProvAndCityList) {
                                        if(!TextUtils.isEmpty(area.getProvName())) {
                                            provAndCityList.add(area);
                                        }
                                    }
                                }

                                // Three outcomes. An empty page with nothing shown gives the empty
                                // view. An empty page after earlier ones gives a "no more" toast;
                                // for example, page 3 returns nothing while 20 rows are shown. A
                                // non-empty page is appended.
                                if ((newCompanyList == null || newCompanyList.size() == 0)
                                        && companyList.size() == 0) {// 数据为空
                                    noListLayout.setVisibility(View.VISIBLE);
                                    noDataPromptView.setText("没有找到相关公司");
                                    searchListView.setVisibility(View.GONE);
                                }
                                if ((newCompanyList == null || newCompanyList.size() == 0)
                                        && companyList.size() > 0) {
                                    noListLayout.setVisibility(View.GONE);
                                    searchListView.setVisibility(View.VISIBLE);
                                    showToast("没有更多公司");
                                }
                                if (newCompanyList != null && newCompanyList.size() > 0) {// 数据不为空
                                    companyList.addAll(newCompanyList);
                                    noListLayout.setVisibility(View.GONE);
                                    searchListView.setVisibility(View.VISIBLE);
                                    // With 8 or fewer company rows, for example a first page of 6,
                                    // the load-more footer is hidden.
                                    if (companyAdapter.getCount() <= 8) {
                                        searchListView.hideFooter();
                                    }
                                    companyAdapter.notifyDataSetChanged();
                                    // addAll has already copied the entries into companyList, so
                                    // clearing the parsed list leaves the shown rows intact.
                                    newCompanyList.clear();
                                }

                            }
                            // Reached for any parsed response, including a null result, but not
                            // when Gson throws.
                            onLoadComplete();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case "search_product":
                if (data != null) {
                    String productJson = data.toString();
                    if (!productJson.equals("") && !productJson.equals(null)
                            && !productJson.equals("{}")) {
                        try {
                            ProductList productResult = new Gson().fromJson(
                                    productJson, ProductList.class);
                            List<Product> newProductList = productResult
                                    .getProdList();
                            List<CatCodeList> newCatCodeList = productResult
                                    .getCatCodeList();
                            // Any non-null category list replaces the old one, even an empty list.
                            // showPopup builds catCodeAdapter over whatever list this field holds
                            // at that moment.
                            if (newCatCodeList != null && catCodeList != null) {
                                catCodeList.clear();
                                catCodeList = newCatCodeList;
                            }
                            List<ProvinceCity> newProvAndCityList = productResult
                                    .getProvAndCity();
                            // Unlike the company branch, an empty area list here still clears
                            // provAndCityList.
                            if (newProvAndCityList != null
                                    && provAndCityList != null) {
                                provAndCityList.clear();
                                for(ProvinceCity area : newProvAndCityList) {
                                    if(!TextUtils.isEmpty(area.getProvName())) {
                                        provAndCityList.add(area);
                                    }
                                }
                            }
                            if ((newProductList == null || newProductList.size() == 0)
                                    && productList.size() == 0) {// 数据为空
                                noListLayout.setVisibility(View.VISIBLE);
                                searchListView.setVisibility(View.GONE);
                                keywordHintView.setVisibility(View.VISIBLE);
                                noDataPromptView.setText("没有找到相关产品");
                            }
                            // The toast fires only for a null list. An empty list after earlier
                            // pages changes nothing on screen.
                            if (newProductList == null && productList.size() > 0) {
                                showToast("没有更多产品");
                                noListLayout.setVisibility(View.GONE);
                                searchListView.setVisibility(View.VISIBLE);
                            }
                            if (newProductList != null && newProductList.size() > 0) {// 数据不为空
                                noListLayout.setVisibility(View.GONE);
                                searchListView.setVisibility(View.VISIBLE);
                                productList.addAll(newProductList);
                                searchListView.setDividerHeight(0);
                                productAdapter.notifyDataSetChanged();
                                // Products hide the footer at 4 rows or fewer, compared with 8 for
                                // companies.
                                if (productAdapter.getCount() <= 4) {
                                    searchListView.hideFooter();
                                }
                                newProductList.clear();
                            }
                            onLoadComplete();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String type, int errorCode, String errorMessage) {
        // Views are touched only while the activity is still active. Error codes not listed below
        // keep the prompt text already shown.
        if (isActive(context)) {
            noListLayout.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.GONE);
            keywordHintView.setVisibility(View.GONE);
        if (errorCode == NetworkErrors.CONNECT_TIMEOUT) {
            noDataPromptView.setText("网络连接超时,请稍后再试");
        } else if (errorCode == NetworkErrors.SERVER_BUSY) {
            noDataPromptView.setText("服务器繁忙,请稍后再试");
        } else if (errorCode == NetworkErrors.NETWORK_EXCEPTION) {
            noDataPromptView.setText("网络异常");
        } else if (errorCode == NetworkErrors.PARSE_ERROR) {
            noDataPromptView.setText("解析异常");
        } else if (errorCode == NetworkErrors.NOT_AVAILABLE) {
            noDataPromptView.setText("网络连接不可用");
        }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued Volley requests registered for this activity, so no callback arrives after
        // it is destroyed.
        VolleyHttpClient.cancelPendingRequests(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_area:
                // The popup would trigger searches, so it is not opened while offline.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast("网络连接不可用");
                    return;
                }
                popupTitleView.setText(popupTitle);
                // The area popup opens only after a response has supplied areas.
                if(provAndCityList!= null && provAndCityList.size()>0){
                    showPopup(areaText);
                }
                break;
            case R.id.title_back_tv:
                finish();
                break;
            case R.id.tv_company_code:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast("网络连接不可用");
                    return;
                }
                popupTitleView.setText(categoryTitle);
                // Opening the category popup clears both area flags, so the next area popup starts
                // again from the province list.
                areaSelected = false;
                cityListMode = false;
                if (catCodeList != null && catCodeList.size() > 0) {
                    showPopup("产品");
                }
                break;
            case R.id.relative_back_choosearea:
                if (areaPopupWindow != null) {
                    areaPopupWindow.dismiss();
                }

                break;
            case R.id.tv_allCity:
                // The "all" entry starts over from page 1 with empty lists. Its label shows which
                // popup is open: all areas clears areaCode and selectedType and resets the button
                // text for the mode, and all categories clears catCode.
                page = 1;
                productList.clear();
                companyList.clear();
                String cityName = allCityView.getText().toString().trim();
                if (allAreasText.equals(cityName) && fromType.contains("产品")) {
                    chooseAreaView.setText(areaText);
                    popupTitleView.setText(areaSelectTitle);
                    selectedType = "";
                    areaCode = "";
                } else if (allAreasText.equals(cityName) && fromType.contains("公司")) {
                    chooseAreaView.setText(areaSelectTitle);
                    popupTitleView.setText(areaSelectTitle);
                    selectedType = "";
                    areaCode = "";
                } else if (allCategoriesText.equals(cityName)) {
                    popupTitleView.setText(categoryTitle);
                    catCode = "";
                }
                // The request goes out before the flags reset. After the reset, the next area
                // popup shows provinces again under the default title.
                requestSearch(catCode, keyword, areaCode, selectedType, page, fromType);
                areaSelected = false;
                cityListMode = false;
                popupTitle = areaSelectTitle;
                if (areaPopupWindow != null) {
                    areaPopupWindow.dismiss();
                }


                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code for the CALL_PHONE permission. telephoneView is set only once a dial
            // dialog has been built in onRegionSelected; without it nothing is dialled.
            case PermissionUtils.REQUEST_CODE_PERMISSIONS:
                //拨打电话
                if (telephoneView == null)
                    return;
                // 获取电话
                String number = telephoneView.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    showToast("手机号码不能为空");
                    return;
                }
                // 拨打电话
                if (hasPermissions(new String[]{"android.permission.CALL_PHONE"})) {
                    IntentUtil.callPhone(this, number);
                }
                break;
            default:

                break;
        }
    }

    /**
     * 显示地区选择弹框
     *
     * @param type 地区或者产品
     */
    private void showPopup(String type) {
        // A new window is made on each call; the adapter set below decides what the shared list
        // shows.
        areaPopupWindow = PopupHelper.createPopup(popupView, this, areaListView, lineView);

        // Three cases. An area popup with no region picked yet gets a province adapter that marks
        // the current areaCode. A category popup gets catCodeAdapter. An area popup after a pick
        // keeps the list's current adapter and only notifies cityAdapter.
        if (type.contains(areaText) && !areaSelected) {
            allCityView.setVisibility(View.VISIBLE);
            allCityView.setText(allAreasText);
            popupView.findViewById(R.id.tv_allLine).setVisibility(View.VISIBLE);
            cityAdapter = new RegionAdapter<ProvinceCity>(context,
                    provAndCityList, R.layout.mic_city_select_item, areaCode, "");
            cityAdapter.setCityListener(this);
            areaListView.setAdapter(cityAdapter);
            // The left padding is in pixels.
            areaListView.setPadding(60, 0, 0, 0);
        } else if (type.contains("产品")) {
            // 这里可以确定是显示产品
            allCityView.setVisibility(View.VISIBLE);
            allCityView.setText(allCategoriesText);
            popupView.findViewById(R.id.tv_allLine).setVisibility(View.VISIBLE);

            catCodeAdapter = new RegionAdapter<CatCodeList>(this,
                    catCodeList, R.layout.mic_city_select_item, "", "");
            areaListView.setAdapter(catCodeAdapter);
            areaListView.setPadding(60, 0, 0, 0);
        } else if (type.contains(areaText) && areaSelected) {
            // 这里可以确定是显示区域
            cityAdapter.notifyDataSetChanged();
        }
        // The row listener is replaced each time by one that knows which kind of popup is open.
        areaListView.setOnItemClickListener(new SearchResultItemClickListener(SearchResultActivity.this, type));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("网络连接不可用");
            return;
        }
        if ("公司".equals(fromType)) {
            // Position 0 is skipped and i - 1 is used, so row 1 maps to companyList index 0.
            // Product rows open nothing here.
            if (companyList != null && i > 0) {
                Company company = companyList.get((i - 1));
                // Companies whose trust flag is "0", and companies without a ctcHbId, do not open
                // the detail page.
                if (!"0".equals(company.getTrustFlag())) {
                    if (!TextUtils.isEmpty(company.getCtcHbId())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("ctcHbId", company.getCtcHbId());
                        openActivity(CompanyInfoWebActivity.class, bundle, false);

                    }
                }
            }
        }
    }

    /**
     * Called after each parsed response, so both the refresh and the load-more indicators stop,
     * whichever one started the request.
     */
    private void onLoadComplete() {
        isLoading = false;
        searchListView.stopRefresh();
        searchListView.stopLoadMore();
        // 刷新最后刷新时间
        searchListView.setRefreshTime(new Date().toLocaleString());
    }

    @Override
    public void onPullRefresh() {
        // 下拉刷新时调用
        isLoading = true;
        // Filters are kept. Only the page and all four lists reset, cleared in place so the
        // adapters sharing them stay bound.
        page = 1;
        companyList.clear();
        productList.clear();
        provAndCityList.clear();
        catCodeList.clear();
        requestSearch(catCode, keyword, areaCode, selectedType, page, fromType);
    }

    @Override
    public void onLoadMore() {
        // With fewer than 5 rows, for example 3 results, the footer is hidden and no request is
        // made. Otherwise the next page is requested.
        if (("公司".equals(fromType) ? companyAdapter.getCount() : productAdapter.getCount()) < 5) {
            searchListView.hideFooter();
        } else {
            isLoading = true;
            page++;
            requestSearch(catCode, keyword, areaCode, selectedType, page, fromType);
        }
    }

    @Override
    public void onRegionSelected(String cityCode, String cityType,
                                 String popupName,  String cityTitle, int position) {
        // A "product" callback comes from a product row, and cityCode then holds a phone number.
        // telephoneView is kept for onRequestPermissionsResult, which reads the number back from
        // it.
        if (cityType.equals("product")) {
            View dialView = getLayoutInflater().inflate(
                    R.layout.mic_dial_dialog, null);
            telephoneView = dialView
                    .findViewById(R.id.tv_telephone);
            contactView = dialView.findViewById(R.id.tv_contact);
            telephoneView.setText(cityCode);
            contactView.setText("拨打电话");
            dialog = CollectHelper.showDialDialogWithView(this, dialView,
                    telephoneView);
        } else {
            // A region pick marks the row, stores the filter and title, sets both flags and
            // restarts from page 1.
            areaAdapter.selectPosition(position);
            areaAdapter.notifyDataSetChanged();
            areaCode = cityCode;
            selectedType = cityType;
            areaSelected = true;
            cityListMode = true;
            popupTitle = popupName;
            companyList.clear();
            productList.clear();
            page = 1;
            // The button text is cut before the first "市", so "广州市" shows as "广州". A name without
            // it is shown whole.
            if (cityTitle.contains("市")) {
                int i = cityTitle.indexOf("市");
                chooseAreaView.setText(cityTitle.substring(0, i));
            } else {
                chooseAreaView.setText(cityTitle);
            }
            requestSearch(catCode, keyword, areaCode, selectedType, page, fromType);
            if (areaPopupWindow != null) {
                areaPopupWindow.dismiss();
            }

        }

    }

    @Override
    public void onCitySelected(List<CityCn> cityList, String areaId, String areaName) {
        popupTitleView.setText(areaName);
        this.cityList = cityList;
        // The first call builds areaAdapter over the cities and registers for region picks. After
        // a region has been picked, cityListMode is true and the existing adapter is only
        // notified.
        if (!cityListMode) {
            areaAdapter = new RegionAdapter<CityCn>(context, this.cityList, R.layout.mic_city_select_item, areaId, areaName);
            areaListView.setAdapter(areaAdapter);
            areaAdapter.setRegionListener(this);
            areaListView.setPadding(60, 0, 0, 0);
        } else if (cityListMode && areaAdapter != null) {
            areaAdapter.notifyDataSetChanged();
        }

    }
}
