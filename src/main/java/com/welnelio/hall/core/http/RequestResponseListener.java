/*
 * Handles a successful string response for one tag. It logs the request with the body, hands the
 * body to the Reporter when one is set, and ends the view's loading state when a view is set. It
 * then removes the tag from its context's pending list, matching what RequestErrorListener does on
 * the failure side.
 */
package com.welnelio.hall.core.http;

import android.content.Context;

import com.android.volley.Response;
import com.welnelio.hall.core.network.volley.report.Reporter;
import com.welnelio.hall.core.view.LoadStateListener;

import java.util.Map;

final class RequestResponseListener implements Response.Listener<String> {
    final Context context;
    final String httpTag;
    final String url;
    final Map params;
    final Reporter listener;
    final LoadStateListener view;

    RequestResponseListener(Context context, String httpTag, String url, Map params, Reporter l, LoadStateListener view) {
        this.context = context;
        this.httpTag = httpTag;
        this.url = url;
        this.params = params;
        this.listener = l;
        this.view = view;
    }

    @Override
    public void onResponse(String s) {
        VolleyHttpClient.logRequestAndResponse(context, httpTag, url, params, s);
        if (listener != null) {
            listener.recordValue(httpTag, s);
        }
        if (view != null) {
            view.onLoadEnd();
        }
        VolleyHttpClient.removeRequest(context, httpTag);
    }
}
