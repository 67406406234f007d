/*
 * Volley string request used for synchronous calls. Besides the queued URL, it keeps the context,
 * tag, original URL and parameters so the decoded body can be logged, plus an optional priority.
 */
package com.welnelio.hall.core.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

final class StringRequestWithContext extends StringRequest {
    final Map params;
    final Context context;
    final String httpTag;
    final String url;
    final Request.Priority priority;

    /**
     * url goes to Volley and may carry appended GET parameters; originUrl is the base address,
     * kept in the url field for logging.
     */
    StringRequestWithContext(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map params, Context context, String httpTag, String originUrl, Request.Priority priority) {
        super(method, url, listener, errorListener);
        this.params = params;
        this.context = context;
        this.httpTag = httpTag;
        this.url = originUrl;
        this.priority = priority;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Null values in params become empty strings when Volley builds the body; a null map stays
        // null.
        return VolleyHttpClient.nullToEmptyParams(params);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The body is decoded as UTF-8 whatever charset the response headers name; the catch
            // falls back to the platform default charset.
            parsed = new String(response.data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        VolleyHttpClient.logRequestAndResponse(context, httpTag, url, params, parsed);
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public Request.Priority getPriority() {
        // A null priority falls back to Volley's own default.
        return priority != null ? priority : super.getPriority();
    }


}
