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

/**
 * Request operations keyed by JSON strings; results arrive through the Reporter callback, a
 * LoadStateListener or a Handler, not through return values.
 */
public interface HallRequests {

    void requestById(Context context, int catType, Reporter callback, LoadStateListener listener, String jsonStr);

    /**
     * The only method with a result: it returns cached category groups directly instead of
     * reporting them through a callback.
     */
    ArrayList<CategoryGroup> loadCachedItems(Context context);

    void postParams(Context context, HashMap<String, String> paramMap, Handler handler, String jsonStr,
                    Reporter callback);

    void refreshParams(Context context, HashMap<String, String> paramMap, Handler handler, String jsonStr,
                       Reporter callback);

    void postRequest(Context context, String jsonStr, Handler handler, Reporter callback);

    void requestWithHandler(Context context, String jsonStr1, String jsonStr2, Reporter callback, Handler handler);

    void requestList(final Context context, Reporter callback, final LoadStateListener listener, String jsonStr);

    void refreshList(final Context context, final Reporter callback, final LoadStateListener listener, String jsonStr);

    /**
     * The list is passed whole; the signature does not say how an empty or null list is treated.
     */
    void uploadList(final Context context, final List<CatCodeList> list, String jsonStr, Reporter callback,
                    final LoadStateListener listener);

    void submitForm(Context context, String addressName, String mobileNo, String email, String remark, int num,
                    String jsonStr, Reporter callback, final LoadStateListener listener);

}
