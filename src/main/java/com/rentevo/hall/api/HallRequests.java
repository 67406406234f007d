/*
 * Declares the client's network operations: apart from loadCachedItems, each method takes a
 * Reporter plus either a LoadStateListener or a Handler, so its results come back through those
 * rather than a return value.
 */
package com.rentevo.hall.api;

import android.content.Context;
import android.os.Handler;

import com.welnelio.hall.core.network.volley.report.Reporter;
import com.welnelio.hall.core.view.LoadStateListener;
import com.rentevo.hall.model.CatCodeList;
import com.rentevo.hall.model.CategoryGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface HallRequests {

    void requestCollectionList(Context context, int page, Reporter callback, LoadStateListener listener, String sourceType);

    /**
     * The only method with a return value and no callback, so an implementation must produce the
     * list before returning, on the caller's thread.
     */
    ArrayList<CategoryGroup> loadCachedItems(Context context);

    /**
     * Verify-code and login take their parameters as a HashMap plus a String tag, unlike the other
     * requests, which take individual arguments.
     */
    void requestVerifyCode(Context context, HashMap<String, String> paramMap, Handler handler, String tag,
                    Reporter callback);

    void requestLogin(Context context, HashMap<String, String> paramMap, Handler handler, String tag,
                       Reporter callback);

    void requestBanners(Context context, String bannerType, Handler handler, Reporter callback);

    void requestWithHandler(Context context, String jsonStr1, String jsonStr2, Reporter callback, Handler handler);

    void requestProductDetail(final Context context, Reporter callback, final LoadStateListener listener, String prodId);

    void requestCompanyInfo(final Context context, final Reporter callback, final LoadStateListener listener, String companyId);

    void requestSubCategories(final Context context, final List<CatCodeList> list, String catCode, Reporter callback,
                    final LoadStateListener listener);

    void search(Context context, String catCode, String areaCode, String cityType, String keyword, int page,
                    String fromType, Reporter callback, final LoadStateListener listener);

}
