/*
 * Maps a Volley error to one of five codes and a message loaded from string resources. toErrorInfo
 * tests error classes from most to least specific. Anything unmatched, including null, falls back
 * to NETWORK_EXCEPTION.
 */
package com.welnelio.hall.core.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.welnelio.hall.core.R;

/**
 * 把请求异常转换为错误码和错误描述
 */
public class NetworkErrors {
    /** 网络异常 */
    public static final int NETWORK_EXCEPTION = 8000;
    /** 网络连接超时 */
    public static final int CONNECT_TIMEOUT = 8001;
    /** 网络连接不可用 */
    public static final int NOT_AVAILABLE = 8002;
    /** 服务器繁忙 */
    public static final int SERVER_BUSY = 8003;
    /** 解析异常 */
    public static final int PARSE_ERROR = 8004;

    public static class ErrorInfo {
        public int code;
        public String msg;

        public ErrorInfo(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    /**
     * For example, a TimeoutError yields 8001 with the network_connect_timeout text, while a
     * NetworkError that is not a NoConnectionError matches no branch and becomes 8000.
     */
    public static ErrorInfo toErrorInfo(Throwable error, Context context) {
        // NoConnectionError is a NetworkError, and ClientError a ServerError, so the order matters.
        if (error instanceof TimeoutError) {
            return create(context, CONNECT_TIMEOUT, R.string.network_connect_timeout);
        } else if (error instanceof NoConnectionError) {
            return create(context, NOT_AVAILABLE, R.string.network_not_available);
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            return create(context, SERVER_BUSY, R.string.network_server_busy);
        } else if (error instanceof ParseError) {
            return create(context, PARSE_ERROR, R.string.network_connect_parseerror);
        }
        return create(context, NETWORK_EXCEPTION, R.string.network_exception);
    }

    private static ErrorInfo create(Context context, int code, int msgRes) {
        // The context is needed only to resolve the message resource, so messages follow the
        // device language.
        return new ErrorInfo(code, context.getResources().getString(msgRes));
    }
}
