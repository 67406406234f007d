/*
 * A Volley StringRequest that sends the given map as form parameters, applies the caller's timeout
 * with retries turned off, and reports an optional priority. It decodes the response body as UTF-8
 * whatever charset the headers name. The text goes to the listener along with cache headers parsed
 * from the response.
 */
package com.welnelio.hall.core.network.volley.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.welnelio.hall.core.http.VolleyHttpClient;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 字符串请求：POST时params作为表单提交，带超时时间和优先级，响应按UTF-8解码
 */
public class HeaderStringRequest extends StringRequest {
    private final Map<String, String> params;
    private final Request.Priority priority;

    public HeaderStringRequest(int method, String url, Map<String, String> params,
                               Response.Listener<String> listener, Response.ErrorListener errorListener,
                               int timeoutMs, Request.Priority priority) {
        super(method, url, listener, errorListener);
        this.params = params;
        this.priority = priority;
        // No retry: a repeated POST would send the same form twice.
        setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley reads getParams only to build a POST or PUT body, so a GET request ignores these
        // parameters.
        return VolleyHttpClient.nullToEmptyParams(params);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback to the default charset
            // should not run.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public Request.Priority getPriority() {
        // A null priority falls back to Volley's default, which is NORMAL for a base Request.
        return priority != null ? priority : super.getPriority();
    }
}
