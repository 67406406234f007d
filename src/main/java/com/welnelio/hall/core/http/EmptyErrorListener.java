/*
 * Volley error callback that ignores every error it receives, for requests whose failures need no
 * handling.
 */
package com.welnelio.hall.core.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EmptyErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
