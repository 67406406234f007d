/*
 * Volley request that sends a JSONObject as the request body and parses the response as a
 * JSONObject; every argument goes unchanged to JsonObjectRequest.
 */
package com.welnelio.hall.core.network.volley.request;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * 以JSON为请求体、JSON为响应的请求
 */
public class JsonRequest extends JsonObjectRequest {

    public JsonRequest(int method, String url, JSONObject jsonRequest,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }
}
