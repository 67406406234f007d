/*
 * Sends a company search as a POST request: search keeps the caller's arguments in fields,
 * resolves the URL from the string resource company_search_url and hands everything to
 * VolleyHttpClient.sendPostRequest with the given Reporter and LoadStateListener.
 */
package com.rentevo.hall.api;

import android.content.Context;
import android.content.res.Resources;

import com.welnelio.hall.core.network.volley.report.Reporter;
import com.welnelio.hall.core.http.VolleyHttpClient;
import com.welnelio.hall.core.view.LoadStateListener;
import com.rentevo.hall.MyApplication;
import com.rentevo.hall.R;

import java.lang.ref.WeakReference;
import java.util.Map;

public class CompanySearch {

    public static final String CLASS1_INFO_KEY = "Class1Info";
    public static final String DATA_INFO_KEY = "DataInfo";
    public static final String CITY_INFO_KEY = "CityInfo";
    public static final String GROUP_DATA_LIST_KEY = "GroupDataList";
    public static final String DATA_LIST_KEY = "DataList";
    public static final String BUS_DETAIL_KEY = "BusDetail";

    private String searchUrl;
    private String keyword;
    private Reporter callback;
    private Map<String, String> params;
    private WeakReference<Context> contextRef;
    private LoadStateListener listener;
    private Resources resources;

    public CompanySearch() {

    }

    public void search(Context pContext, String pKeyword, Reporter pCallBack, final Map<String, String> pParams,
                       final LoadStateListener pListener) {
        keyword = pKeyword;
        callback = pCallBack;
        params = pParams;

        // Only a weak reference is held; contextRef.get() is read within this same call, while the
        // caller's pContext argument still holds the context.
        contextRef = new WeakReference<Context>(pContext);
        listener = pListener;

        // 获取搜索URL
        if (resources == null) {
            // Resources are fetched once per instance from the application singleton, which must
            // already have run onCreate, or getInstance() returns null here.
            resources = MyApplication.getInstance().getResources();
        }
        searchUrl = resources.getString(R.string.company_search_url);

        // 使用VolleyHttpClient post请求执行搜索
        VolleyHttpClient.sendPostRequest(contextRef.get(), keyword, searchUrl, params, callback, listener);
    }
}
