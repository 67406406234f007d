/*
 * Handles a failed string request for one tag. It logs the URL, parameters and error message, and
 * passes a code and message from NetworkErrors to the Reporter when one is set. It ends the view's
 * loading state when a view is set, and finally drops the tag from its context's pending list.
 * executeRequest builds it alongside RequestResponseListener from the same six values.
 */
package com.welnelio.hall.core.http;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnelio.hall.core.network.volley.report.Reporter;
import com.welnelio.hall.core.view.LoadStateListener;

import java.util.Map;

final class RequestErrorListener implements Response.ErrorListener {
    final Context context;
    final String httpTag;
    final String url;
    final Map params;
    final Reporter listener;
    final LoadStateListener view;

    RequestErrorListener(Context context, String httpTag, String url, Map params, Reporter l, LoadStateListener view) {
        this.context = context;
        this.httpTag = httpTag;
        this.url = url;
        this.params = params;
        this.listener = l;
        this.view = view;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        VolleyHttpClient.logRequestAndResponse(context, httpTag, url, params, volleyError.getMessage());
        if (listener != null) {
            NetworkErrors.ErrorInfo errorInfo = NetworkErrors.toErrorInfo(volleyError, context);
            listener.recordError(httpTag, errorInfo.code, errorInfo.msg);
        }
        if (view != null) {
            view.onLoadEnd();
        }
        VolleyHttpClient.removeRequest(context, httpTag);
    }
}
