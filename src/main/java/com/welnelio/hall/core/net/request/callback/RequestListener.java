/*
 * Adds onError, taking a request tag, code and description, to the two Reporter callbacks.
 */
package com.welnelio.hall.core.net.request.callback;

import com.welnelio.hall.core.network.volley.report.Reporter;

/**
 * Activity的请求结果回调，失败时交由onError处理
 */
public interface RequestListener extends Reporter {

    void onError(String reqTag, int errCode, String errorDesc);
}
