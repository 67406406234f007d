/*
 * Volley JSON response callback that discards the response, paired with EmptyErrorListener by
 * sendJsonPostRequest.
 */
package com.welnelio.hall.core.http;

import com.android.volley.Response;

import org.json.JSONObject;

final class EmptyJsonResponseListener implements Response.Listener<JSONObject> {
    @Override
    public void onResponse(JSONObject jsonObject) {

    }
}
