/*
 * Implements the app's server calls. Each method puts its arguments into a map, and infoParams
 * turns that map into JSON, encrypts it with CryptoUtil.DEFAULT_KEY and sends it as the single
 * form field INFO_KEY. Most calls go through VolleyHttpClient.sendPostRequest with a tag that the
 * caller uses to tell results apart in its Reporter. The verify-code and login calls instead run a
 * synchronous request on a new thread and let ResponseParser post the parsed result to a Handler.
 * loadCachedItems reads category groups from a bundled asset without using the network.
 */
package com.rentevo.hall.api.impl;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Request;
import com.welnelio.hall.core.http.VolleyHttpClient;
import com.welnelio.hall.core.network.volley.report.Reporter;
import com.welnelio.hall.core.view.LoadStateListener;
import com.rentevo.hall.R;
import com.rentevo.hall.api.CollectHelper;
import com.rentevo.hall.api.HallRequests;
import com.rentevo.hall.api.ResponseParser;
import com.rentevo.hall.model.CatCodeList;
import com.rentevo.hall.model.CategoryGroup;
import com.rentevo.hall.util.CryptoUtil;
import com.rentevo.hall.util.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HallRequests 的实现: 参数以 JSON 形式 AES 加密后放在表单字段 info 中, 用 VolleyHttpClient 发往 urls.xml 中的地址;
 * 结果按 tag 交给 Reporter (登录相关的两个请求交给 Handler)。
 */
public class RequestApiImpl implements HallRequests {

    /** 我的收藏列表 (MicCompanyFragment / MicProductFragment 按此 tag 取结果) */
    private static final String COLLECT_LIST_TAG = "collectlist";
    /** 搜索结果 (SearchResultActivity 按此 tag 区分公司/产品) */
    private static final String SEARCH_COMPANY_TAG = "search_company";
    private static final String SEARCH_PRODUCT_TAG = "search_product";
    private static final String COMPANY_INFO_TAG = "company_info";
    private static final String SUB_CATEGORY_TAG = "sub_category";
    /**
     * search compares fromType to this value with equals, so any other value, including null,
     * selects the product search.
     */
    private static final String FROM_TYPE_COMPANY = "公司";

    private static final String PAGE_KEY = "page";
    private static final String KEYWORD_KEY = "keyword";
    private static final String CAT_CODE_KEY = "catCode";
    private static final String AREA_CODE_KEY = "areaCode";
    private static final String CITY_TYPE_KEY = "type";
    private static final String PROD_ID_KEY = "prodId";

    /** 随应用发布的首页行业分组 (assets) */
    private static final String CATEGORY_GROUPS_FILE = "category_groups.json";

    /**
     * 我的收藏: page 为页码(从1开始), sourceType 为收藏类型 ("1" 公司, "2" 产品), 用户为已登录的 userMobile
     */
    @Override
    public void requestCollectionList(Context context, int page, Reporter callback, LoadStateListener listener, String sourceType) {
        Map<String, String> values = new HashMap<String, String>();
        // A user who is not logged in sends an empty mobile number, since the preference default
        // is "".
        values.put(CollectHelper.USER_MOBILE_KEY, PreferenceUtils.getString(context, CollectHelper.USER_MOBILE_KEY, ""));
        values.put(CollectHelper.SOURCE_TYPE_KEY, sourceType);
        // Sent as text, so page 1 goes out as "1".
        values.put(PAGE_KEY, String.valueOf(page));
        VolleyHttpClient.sendPostRequest(context, COLLECT_LIST_TAG, context.getString(R.string.collection_list_url),
                infoParams(values), callback, listener);
    }

    /**
     * 首页行业分组, 读取 assets 中随应用发布的数据 (同步, 不访问网络); 读取失败时返回空列表
     */
    @Override
    public ArrayList<CategoryGroup> loadCachedItems(Context context) {
        ArrayList<CategoryGroup> groups = new ArrayList<CategoryGroup>();
        Reader reader = null;
        try {
            // The asset is decoded as UTF-8 explicitly rather than with the platform default
            // charset.
            reader = new InputStreamReader(context.getAssets().open(CATEGORY_GROUPS_FILE), "UTF-8");
            // The asset must hold a JSON array of objects, each with "name", "icon" and "list";
            // only IOException is caught below, so Gson's runtime parse errors reach the caller.
            JsonArray array = JsonParser.parseReader(reader).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement element : array) {
                JsonObject item = element.getAsJsonObject();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // CatCodeList objects rather than generic maps.
                List<CatCodeList> list = gson.fromJson(item.get("list"), new TypeToken<ArrayList<CatCodeList>>() {
                }.getType());
                // The icon is stored as a drawable name and resolved at run time; getIdentifier
                // returns 0 when no drawable has that name, and that 0 is what gets stored.
                int icon = context.getResources().getIdentifier(item.get("icon").getAsString(), "drawable",
                        context.getPackageName());
                groups.add(new CategoryGroup(item.get("name").getAsString(), icon, list));
            }
        } catch (IOException e) {
            // A checked IOException can only come from opening or wrapping the asset, before any
            // group is added, so the method then returns an empty list.
            e.printStackTrace();
        } finally {
            // reader stays null when opening failed, so there is nothing to close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return groups;
    }

    /**
     * 获取短信验证码: paramMap 为 {userMobile}, tag 为请求 tag; 结果经 ResponseParser.dispatchSimpleResult 发给 handler
     */
    @Override
    public void requestVerifyCode(Context context, HashMap<String, String> paramMap, Handler handler, String tag,
                           Reporter callback) {
        // false makes the worker hand the reply to dispatchSimpleResult.
        sendInBackground(context, context.getString(R.string.send_code_url), paramMap, handler, tag, callback, false);
    }

    /**
     * 验证码登录: paramMap 为 {userMobile, verifyNum}, tag 为请求 tag; 结果经 ResponseParser.dispatchCompanyInfo 发给 handler
     */
    @Override
    public void requestLogin(Context context, HashMap<String, String> paramMap, Handler handler, String tag,
                              Reporter callback) {
        // true makes the worker hand the reply to dispatchCompanyInfo instead.
        sendInBackground(context, context.getString(R.string.login_url), paramMap, handler, tag, callback, true);
    }

    /**
     * 首页轮播图: bannerType 为轮播图类型 (空则全部), 结果以 tag CollectHelper.REQUEST_BANNER 交给 callback; 不使用 handler
     */
    @Override
    public void requestBanners(Context context, String bannerType, Handler handler, Reporter callback) {
        Map<String, String> values = new HashMap<String, String>();
        // A null bannerType is sent as "" by infoParams; the handler argument is not used.
        values.put(ResponseParser.KEY_TYPE, bannerType);
        VolleyHttpClient.sendPostRequest(context, CollectHelper.REQUEST_BANNER, context.getString(R.string.banner_url),
                infoParams(values), callback);
    }

    /**
     * 没有调用方
     */
    @Override
    public void requestWithHandler(Context context, String jsonStr1, String jsonStr2, Reporter callback, Handler handler) {
    }

    /**
     * 产品详情
     */
    @Override
    public void requestProductDetail(Context context, Reporter callback, LoadStateListener listener, String prodId) {
        Map<String, String> values = new HashMap<String, String>();
        values.put(PROD_ID_KEY, prodId);
        VolleyHttpClient.sendPostRequest(context, CollectHelper.PRODUCT_DETAIL_TAG,
                context.getString(R.string.product_detail_url), infoParams(values), callback, listener);
    }

    /**
     * 公司信息: companyId 全数字按 ctcHbId 发送, 否则按 comId (与 CompanyInfoWebActivity 相同的规则)
     */
    @Override
    public void requestCompanyInfo(Context context, Reporter callback, LoadStateListener listener, String companyId) {
        Map<String, String> values = new HashMap<String, String>();
        // Example: "10023" is all digits and is sent as the ctcHbId key, while "a10023" or "" is
        // sent as comId. A null id also takes the comId branch and goes out as "".
        if (companyId != null && companyId.matches("[0-9]+")) {
            values.put(CollectHelper.CTC_HB_ID_KEY, companyId);
        } else {
            values.put(CollectHelper.COM_ID_KEY, companyId);
        }
        VolleyHttpClient.sendPostRequest(context, COMPANY_INFO_TAG, context.getString(R.string.company_info_url),
                infoParams(values), callback, listener);
    }

    /**
     * 子分类: catCode 为选中的分类, 结果为该分类及其两级子分类 (CatCodeList); list 不参与请求
     */
    @Override
    public void requestSubCategories(Context context, List<CatCodeList> list, String catCode, Reporter callback,
                           LoadStateListener listener) {
        Map<String, String> values = new HashMap<String, String>();
        values.put(CAT_CODE_KEY, catCode);
        VolleyHttpClient.sendPostRequest(context, SUB_CATEGORY_TAG, context.getString(R.string.category_children_url),
                infoParams(values), callback, listener);
    }

    /**
     * 搜索: areaCode 为省份, cityType 为城市 (type), page 为页码,
     * fromType 为搜索类型 ("公司" 搜公司, 其余搜产品)
     */
    @Override
    public void search(Context context, String catCode, String areaCode, String cityType, String keyword, int page,
                           String fromType, Reporter callback, LoadStateListener listener) {
        // Example: fromType "公司" picks company_search_url and SEARCH_COMPANY_TAG; any other value,
        // or null, picks the product URL and tag.
        boolean company = FROM_TYPE_COMPANY.equals(fromType);
        Map<String, String> values = new HashMap<String, String>();
        values.put(CAT_CODE_KEY, catCode);
        values.put(AREA_CODE_KEY, areaCode);
        values.put(CITY_TYPE_KEY, cityType);
        values.put(KEYWORD_KEY, keyword);
        values.put(PAGE_KEY, String.valueOf(page));
        // The URL and the tag come from the same flag, so a caller keying on the tag always gets
        // results from the matching search.
        String url = context.getString(company ? R.string.company_search_url : R.string.product_search_url);
        VolleyHttpClient.sendPostRequest(context, company ? SEARCH_COMPANY_TAG : SEARCH_PRODUCT_TAG, url,
                infoParams(values), callback, listener);
    }

    /**
     * 同步请求在工作线程中执行, 结果交给 ResponseParser 解析后发给 handler; callback 不为空时也在 handler 线程收到原始结果
     */
    private void sendInBackground(final Context context, final String url, HashMap<String, String> paramMap,
                                  final Handler handler, final String tag, final Reporter callback, final boolean login) {
        // The parameters are built and encrypted on the calling thread, so the worker thread only
        // sends them.
        final Map<String, String> params = infoParams(paramMap);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // sendSyncRequest blocks, which is why it runs on a new thread; every call starts
                // its own thread, so repeated taps run at the same time.
                final String result = VolleyHttpClient.sendSyncRequest(context, Request.Method.POST, url, tag, params);
                if (login) {
                    // ResponseParser is given the handler and posts the parsed outcome itself.
                    ResponseParser.dispatchCompanyInfo(result, handler);
                } else {
                    ResponseParser.dispatchSimpleResult(result, handler);
                }
                // When callback is given, handler must be non-null, because the raw result reaches
                // recordValue through handler.post on the handler's thread.
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.recordValue(tag, result);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 参数 (null 作 "") 转为 JSON, 用 CryptoUtil.DEFAULT_KEY 加密后作为唯一的表单字段 info
     */
    private static Map<String, String> infoParams(Map<String, String> values) {
        // A new map is filled so the caller's map is left unchanged. Example: {page=2,
        // keyword=null} becomes JSON with page "2" and keyword "".
        Map<String, String> json = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            json.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Map<String, String> params = new HashMap<String, String>();
        // The encrypted JSON is the only field sent, so the individual keys never appear as form
        // fields.
        params.put(CollectHelper.INFO_KEY, CryptoUtil.encrypt(new Gson().toJson(json), CryptoUtil.DEFAULT_KEY));
        return params;
    }
}
