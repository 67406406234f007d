/*
 * Sends HTTP calls through Volley, using one lazily built queue for URLs starting with https and
 * another for all others. The asynchronous GET and POST overloads fill in a default timeout, view
 * and priority and end in executeRequest. executeRequest restarts the loading view, appends GET
 * parameters to the URL, wraps the callbacks in RequestResponseListener and RequestErrorListener,
 * and queues a HeaderStringRequest. Each queued tag is recorded in pendingRequests under its
 * Context; the two listeners remove it, and cancelPendingRequests cancels whatever is left for a
 * context. sendSyncRequest blocks on a RequestFuture and returns the body or an error message.
 */
package com.welnelio.hall.core.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.welnelio.hall.core.R;
import com.welnelio.hall.core.network.volley.report.Reporter;
import com.welnelio.hall.core.network.volley.ssl.RequestQueueFactory;
import com.welnelio.hall.core.network.volley.request.HeaderStringRequest;
import com.welnelio.hall.core.network.volley.request.JsonRequest;
import com.welnelio.hall.core.utils.LogUtil;
import com.welnelio.hall.core.view.LoadStateListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

/**
 * 使用Volley实现的Http公用请求类
 */
public class VolleyHttpClient {
    /**
     * getScheme compares the start of the URL with "https", and dispatchRequest switches on these
     * exact strings, so only a lowercase https prefix selects the https queue.
     */
    public static final String HTTPS_SCHEME = "https";
    public static final String HTTP_SCHEME = "http";
    /**
     * Timeout in milliseconds for the overloads that take none; it is passed unchanged to
     * HeaderStringRequest.
     */
    public static final int DEFAULT_TIMEOUT_MS = 20000; // 默认超时时间约定
    /**
     * Also serves as the log tag and as the prefix of the fallback request tag built in
     * dispatchRequest.
     */
    public static final String TAG = VolleyHttpClient.class.getSimpleName();

    /**
     * Both queues stay null until their first request; cancelAllRequests checks for null because a
     * scheme that was never used has no queue yet.
     */
    private static RequestQueue volleyQueue;
    private static RequestQueue httpsVolleyQueue;
    /**
     * 保存正在请求的所有request，key：context，value：String->httpFlog
     */
    private static ConcurrentHashMap<Context, ArrayList<String>> pendingRequests = new ConcurrentHashMap<Context, ArrayList<String>>();

    /**
     * 根据Context返回指定的RequestQueue
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        // The first Context passed in creates the queue and is kept by it; the method is
        // synchronized, so two threads arriving together share one queue.
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(context);
        }
        return volleyQueue;
    }

    /**
     * 根据Context返回指定的Https RequestQueue
     */
    private static synchronized RequestQueue getHttpsRequestQueue(Context context) {
        if (httpsVolleyQueue == null) {
            // The https queue is built by RequestQueueFactory instead of Volley.newRequestQueue
            // and, like the plain one, is reused by every later request of its scheme.
            httpsVolleyQueue = RequestQueueFactory.create(context);
        }
        return httpsVolleyQueue;
    }

    /**
     * 把请求添加到相应的队列中去
     *
     * @param context Context
     * @param scheme  请求类型，HTTP或HTTPS
     * @param request 请求
     * @param httpTag 请求的tag
     */
    private static <T> void dispatchRequest(Context context, String scheme, Request<T> request, String httpTag) {
        //关闭缓存
        request.setShouldCache(false);

        // 设置 request 的 tag，取消的时候用
        String tag = TextUtils.isEmpty(httpTag) ? TAG + "@" + System.identityHashCode(context) : httpTag;
        // Example: with an empty httpTag and a context whose identity hash is 4711, the tag
        // becomes "VolleyHttpClient@4711".
        request.setTag(tag);
        // The same tag is used for the Volley tag and for the pending list, so cancelling by tag
        // later finds both; an empty tag falls back to TAG joined with the context, so one
        // context's untagged requests are cancelled without another's.
        addRequest(context, tag);
        //区分HTTP与HTTPS请求
        switch (scheme) {
            // "http" and any scheme other than "https" share the plain queue, so the default
            // branch behaves like the http one.
            case HTTPS_SCHEME:
                getHttpsRequestQueue(context).add(request);
                break;
            case HTTP_SCHEME:
                getRequestQueue(context).add(request);
                break;
            default:
                getRequestQueue(context).add(request);
                break;
        }
    }

    /**
     * 取消带有该tag的网络请求，取消的时候会调用request.cancel
     *
     * @param tag 请求的tag
     */
    private static void cancelAllRequests(Context context, Object tag) {
        if (volleyQueue != null) {
            // Volley's cancelAll compares tags by reference, so this matches because the String in
            // the pending list is the same object dispatchRequest set as the request's tag.
            volleyQueue.cancelAll(tag);
            // When both queues exist, removeRequest runs twice; the second call finds the tag
            // already gone unless it was listed twice.
            removeRequest(context, tag.toString());
        }
        if (httpsVolleyQueue != null) {
            httpsVolleyQueue.cancelAll(tag);
            removeRequest(context, tag.toString());
        }
    }

    private static <T> void enqueueRequest(Context context, String scheme, Request<T> request, String httpTag) {
        // Asynchronous paths enter through this wrapper; the synchronous path calls
        // dispatchRequest directly.
        dispatchRequest(context, scheme, request, httpTag);
    }

    /**
     * Get方式发送网络请求
     *
     * @param context  Context
     * @param url      接口地址
     * @param params   参数
     * @param listener 业务回调
     */
    public static void sendGetRequest(Context context, String httpTag, String url, Map<String, String> params,
                                      Reporter listener, int timeout, LoadStateListener view) {
        getRequest(context, httpTag, url, params, listener, timeout, view);
    }

    public static void sendGetRequest(Context context, String httpTag, String url, Map<String, String> params,
                                      Reporter listener, int timeout, LoadStateListener view, Request.Priority priority) {
        getRequest(context, httpTag, url, params, listener, timeout, view, priority);
    }

    public static void sendGetRequest(Context context, String httpTag, String url, Map<String, String> params,
                                      Reporter listener, LoadStateListener view) {
        // Overloads without a timeout use DEFAULT_TIMEOUT_MS, and those without a view pass null
        // so no loading state is driven.
        getRequest(context, httpTag, url, params, listener, DEFAULT_TIMEOUT_MS, view);
    }

    public static void sendGetRequest(Context context, String httpTag, String url, Map<String, String> params,
                                      Reporter listener, int timeout) {
        getRequest(context, httpTag, url, params, listener, timeout, null);
    }

    public static void sendGetRequest(Context context, String httpTag, String url, Map<String, String> params,
                                      Reporter listener) {
        getRequest(context, httpTag, url, params, listener, DEFAULT_TIMEOUT_MS, null);
    }


    /**
     * GET请求
     *
     * @param context  Context
     * @param url      URL地址
     * @param params   参数
     * @param listener 回调
     * @param timeout  超时时间
     * @param view     loading处理
     */
    private static void getRequest(Context context, String httpTag, String url, Map<String, String> params, Reporter listener, int timeout, LoadStateListener view) {
        // Overloads without a priority argument send NORMAL; the priority overloads pass the
        // caller's value through, null included.
        executeRequest(context, Request.Method.GET, httpTag, url, params, listener, timeout, view, Request.Priority.NORMAL);
    }


    private static void getRequest(Context context, String httpTag, String url, Map<String, String> params, Reporter listener, int timeout, LoadStateListener view, Request.Priority priority) {
        executeRequest(context, Request.Method.GET, httpTag, url, params, listener, timeout, view, priority);
    }

    public static void sendPostRequest(Context context, String httpTag, String url, Map<String, String> params,
                                       Reporter listener, int timeout, LoadStateListener view) {
        // For POST, appendParams leaves the URL unchanged, so the parameters are handed on only
        // through the params argument of HeaderStringRequest.
        postRequest(context, httpTag, url, params, listener, timeout, view);
    }

    public static void sendPostRequest(Context context, String httpTag, String url, Map<String, String> params,
                                       Reporter listener, int timeout, LoadStateListener view, Request.Priority priority) {
        postRequest(context, httpTag, url, params, listener, timeout, view, priority);
    }

    public static void sendPostRequest(Context context, String httpTag, String url, Map<String, String> params,
                                       Reporter listener, LoadStateListener view, Request.Priority priority) {
        postRequest(context, httpTag, url, params, listener, DEFAULT_TIMEOUT_MS, view, priority);
    }

    public static void sendPostRequest(Context context, String httpTag, String url, Map<String, String> params,
                                       Reporter listener, int timeout) {
        postRequest(context, httpTag, url, params, listener, timeout, null);
    }

    public static void sendPostRequest(Context context, String httpTag, String url, Map<String, String> params,
                                       Reporter listener, LoadStateListener view) {
        postRequest(context, httpTag, url, params, listener, DEFAULT_TIMEOUT_MS, view);
    }

    public static void sendPostRequest(Context context, String httpTag, String url, Map<String, String> params,
                                       Reporter listener) {
        postRequest(context, httpTag, url, params, listener, DEFAULT_TIMEOUT_MS, null);
    }


    /**
     * POST请求
     *
     * @param context  Context
     * @param url      URL地址
     * @param params   参数
     * @param listener 回调
     * @param timeout  超时时间
     * @param view     loading 控件
     */
    private static void postRequest(Context context, String httpTag, String url, Map<String, String> params, Reporter listener, int timeout, LoadStateListener view) {
        executeRequest(context, Request.Method.POST, httpTag, url, params, listener, timeout, view, Request.Priority.NORMAL);
    }

    /**
     * POST请求
     *
     * @param context  Context
     * @param url      URL地址
     * @param params   参数
     * @param listener 回调
     * @param timeout  超时时间
     * @param view     loading 控件
     */
    private static void postRequest(Context context, String httpTag, String url, Map<String, String> params, Reporter listener, int timeout, LoadStateListener view, Request.Priority priority) {
        executeRequest(context, Request.Method.POST, httpTag, url, params, listener, timeout, view, priority);
    }

    /**
     * 打印网络请求的参数和响应的JSON字符串
     *
     * @param context Context
     * @param httpTag 请求的tag
     * @param url     URL地址
     * @param params  参数
     * @param data    响应数据
     */
    static void logRequestAndResponse(Context context, String httpTag, String url, Map<String, String> params, String data) {
        // The whole request and response are logged through LogUtil.debug, including every
        // parameter value.
        LogUtil.debug(TAG, "[=========================================== \n"
                        + " context:" + context + ",\n"
                        + " httpTag:" + httpTag + ",\n"
                        + " url:" + url + ",\n"
                        + " param:" + buildParamString(params) + ",\n"
                        + " Data:" + data + "\n"
                        + " ===========================================]"
        );
    }


    /**
     * 以POST方式发送JSON请求，响应不做处理
     *
     * @param context  Context
     * @param url      URL
     * @param tag      标签
     * @param jsonRequest  json参数
     * @param listener 回调（未使用）
     */
    public static void sendJsonPostRequest(final Context context, final String tag, final String url, final JSONObject jsonRequest, final Reporter listener) {
        // The empty listeners never call removeRequest, so this tag stays in the context's pending
        // list until cancelPendingRequests clears that context.
        JsonRequest jrequest = new JsonRequest(Request.Method.POST, url, jsonRequest, new EmptyJsonResponseListener(), new EmptyErrorListener());
        enqueueRequest(context, getScheme(url), jrequest, tag);
    }

    /**
     * 响应的时候 移除该请求
     *
     * @param context  Context
     * @param httpFalg httpFalg
     */
    static synchronized void removeRequest(Context context, String httpFalg) {
        // A context with no entry makes this a no-op; an emptied list stays in the map until
        // cancelPendingRequests removes the context.
        if (pendingRequests != null && pendingRequests.containsKey(context)) {
            LogUtil.debug(TAG, "removeRequest:httpFalg--->" + httpFalg);
            ArrayList<String> requests = pendingRequests.get(context);
            if (requests != null && requests.size() > 0 && requests.contains(httpFalg)) {
                // ArrayList.remove drops only the first equal entry, so a tag added twice for one
                // context needs two removals.
                requests.remove(httpFalg);
            }
        }
    }

    /**
     * 加入某个context携带的请求
     * 便于取消请求用
     *
     * @param context  Context
     * @param httpFalg httpFalg
     */
    private static synchronized void addRequest(Context context, String httpFalg) {
        // The lists inside the map are plain ArrayLists, so adding, removing and cancelling are
        // synchronized on the class.
        if (pendingRequests == null) {
            return;
        }
        LogUtil.debug(TAG, "addRequest:httpFalg--->" + httpFalg + ",context:" + context.toString());
        // Duplicate tags are kept: two requests sent with the same tag under one context list it
        // twice.
        if (pendingRequests.containsKey(context) && pendingRequests.get(context) != null) {
            pendingRequests.get(context).add(httpFalg);
        } else {
            ArrayList<String> httpFalgs = new ArrayList<String>();
            httpFalgs.add(httpFalg);
            // The map key holds a strong reference to the context, so the entry lives until
            // cancelPendingRequests removes it.
            pendingRequests.put(context, httpFalgs);
        }
    }

    /**
     * 根据context取消请求
     *
     * @param context Context
     */
    public static synchronized void cancelPendingRequests(Context context) {
        // Contexts are compared by identity, so only requests registered with this exact instance
        // are cancelled, and the context's entry is then removed from the map.
        if (context == null) return;
        if (pendingRequests == null || pendingRequests.size() == 0) return;
        Set<Map.Entry<Context, ArrayList<String>>> httpFlags = pendingRequests.entrySet();
        if (httpFlags == null || httpFlags.size() == 0) return;
        try {
            Iterator<Map.Entry<Context, ArrayList<String>>> itt = httpFlags.iterator();
            while (itt.hasNext()) {
                Map.Entry<Context, ArrayList<String>> entry = itt.next();
                ArrayList<String> requests = entry.getValue();
                Context ctx = entry.getKey();
                // Other contexts are skipped; an empty list for this context skips the loop but is
                // still removed below.
                if (ctx == null || requests == null || requests.size() == 0) continue;
                if (context == ctx) {
                    // 取消时会从列表中移除，所以遍历副本
                    for (String httpTAG : new ArrayList<String>(requests)) {
                        LogUtil.debug(TAG, "cancelPendingRequests：httpTAG--->" + httpTAG + ",context:" + ctx.toString());
                        // Volley skips delivery for cancelled requests, so neither listener runs
                        // and the view's onLoadEnd is not called from them. Tags are matched by
                        // reference and equal string literals are one object, so a literal tag
                        // also used under another context cancels that context's request too.
                        cancelAllRequests(context, httpTAG);
                    }

                }
            }
            // Runs after the loop even when no tag was cancelled, so the context's entry leaves
            // the map unless an exception was thrown first.
            pendingRequests.remove(context);
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so callers get no sign of a failed cancel.
            e.printStackTrace();
        }

    }

    /**
     * 根据请求所携带的参数，返回拼接参数字符串
     *
     * @param params 请求所携带的参数
     * @return 拼接参数字符串
     */
    private static String buildParamString(Map<String, String> params) {
        // A null map returns a fixed placeholder text, while an empty map returns an empty string.
        if (params == null) {
            return "无参数";
        }
        StringBuilder paramString = new StringBuilder();
        try {
            Set<Map.Entry<String, String>> paramSet = params.entrySet();
            Iterator<Map.Entry<String, String>> it = paramSet.iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String value = entry.getValue();
                String key = entry.getKey();
                if (paramString.length() > 0) {
                    paramString.append("&");
                }
                // Values are logged raw, not URL-encoded: {a=1, b=x y} logs as a=1&b=x y, in the
                // map's iteration order.
                paramString.append(key).append("=").append(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramString.toString();
    }

    private static void executeRequest(final Context context, final int method, final String httpTag, final String url,
                                       final Map<String, String> params, final Reporter listener, final int timeout, final LoadStateListener view, final Request.Priority priority) {
        try {
            // Calls onLoadEnd then onLoadStart, each under a lock on the LoadStateListener class,
            // so a view still loading from an earlier call is ended before the new load begins.
            synchronized (LoadStateListener.class) {
                if (view != null) {
                    view.onLoadEnd();
                }
            }

            synchronized (LoadStateListener.class) {
                if (view != null) {
                    view.onLoadStart();
                }
            }
            final String URL_WITH_PARAM = appendParams(method, url, params);

            // The listeners get the URL without appended parameters, so their logs show the base
            // URL and the params separately.
            Response.Listener<String> responseListener = new RequestResponseListener(context, httpTag, url, params, listener, view);
            Response.ErrorListener errorListener = new RequestErrorListener(context, httpTag, url, params, listener, view);

            // The request gets the URL with GET parameters, the original params map, the timeout
            // and the priority.
            HeaderStringRequest headerRequest = new HeaderStringRequest(method, URL_WITH_PARAM, params, responseListener, errorListener, timeout, priority);
            // The scheme is taken from the original url; appending parameters never changes its
            // prefix.
            enqueueRequest(context, getScheme(url), headerRequest, httpTag);

        } catch (Exception e) {
            // An exception while building or queuing is reported like a Volley failure: it is
            // logged, the view is ended and the Reporter gets a code and message.
            logRequestAndResponse(context, httpTag, url, params, e.getMessage());
            if (view != null) {
                view.onLoadEnd();
            }
            if (listener != null) {
                NetworkErrors.ErrorInfo errorInfo = NetworkErrors.toErrorInfo(e, context);
                listener.recordError(httpTag, errorInfo.code, errorInfo.msg);
            }
            // Removes the tag as given, while dispatchRequest may have stored the default tag for
            // an empty tag, so an empty-tagged failure can leave its entry in the list.
            removeRequest(context, httpTag);
            e.printStackTrace();
        }
    }

    // 拼接url
    private static String appendParams(int method, String url, Map<String, String> params) {
        String baseUrl = url;
        switch (method) {
            case Request.Method.GET:
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        try {
                            if (!baseUrl.contains("?")) {
                                baseUrl += "?" + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
                            } else {
                                baseUrl += "&" + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
                            }

                        } catch (Exception e) {
                            // A null value makes URLEncoder throw; the exception is printed, that
                            // pair is left out and the loop continues.
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // POST and every other method return the URL unchanged.
            case Request.Method.POST:

                break;
            default:
                break;
        }
        return baseUrl;
    }

    /**
     * 该接口用于发送同步请求
     */
    public static String sendSyncRequest(Context context, int method, String url, String httpTag, Map<String, String> param) {
        // A null priority lets StringRequestWithContext fall back to Volley's default priority.
        return executeSyncRequest(context, method, url, httpTag, param, null);
    }

    public static String sendSyncRequest(Context context, int method, String url, String httpTag, Map<String, String> param, Request.Priority priority) {
        return executeSyncRequest(context, method, url, httpTag, param, priority);
    }

    private static String executeSyncRequest(Context context, int method, String url, String httpTag, Map<String, String> param, Request.Priority priority) {
        String result = null;
        // The future serves as both the response and the error listener, so get() either returns
        // the body or throws with the Volley error as cause.
        RequestFuture<String> future = RequestFuture.newFuture();
        // GET parameters in param are appended to the URL, as on the asynchronous path.
        StringRequestWithContext request = new StringRequestWithContext(method, appendParams(method, url, param), future, future, param, context, httpTag, url, priority);
        // The tag is added to the pending list, and nothing on this path removes it after the
        // result arrives.
        dispatchRequest(context, getScheme(url), request, httpTag);
        try {
            // get() has no time limit of its own; the request keeps Volley's default retry policy
            // rather than DEFAULT_TIMEOUT_MS, and that policy decides when an error arrives.
            return future.get();
        } catch (AssertionError e) {
            result = context.getResources().getString(R.string.network_connect_timeout);
            e.printStackTrace();
        } catch (InterruptedException e) {
            result = context.getResources().getString(R.string.network_exception);
            e.printStackTrace();
        } catch (ExecutionException e) {
            VolleyError volleyError = null;
            try {
                // A cause that is not a VolleyError fails the cast and is caught, leaving null; a
                // null cause also leaves null, and both give the timeout message.
                volleyError = (VolleyError) e.getCause();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (volleyError != null) {
                NetworkErrors.ErrorInfo errorInfo = NetworkErrors.toErrorInfo(volleyError, context);
                result = errorInfo.msg;
            } else {
                result = context.getResources().getString(R.string.network_connect_timeout);
            }
            e.printStackTrace();
        }
        // Error texts and response bodies both come back as a String, so callers cannot tell them
        // apart by type.
        return result;
    }

    //当params中含有value==null的参数的时候，把该fieldValue置为""
    public static Map<String, String> nullToEmptyParams(Map<String, String> params) {
        Map<String, String> result = new HashMap<>();
        String value = "";
        // Copies only when some value is null; otherwise it returns the same map, or null for a
        // null map. Example: {a=null, b=2} becomes a new map {a=, b=2}.
        if (params != null && params.values().contains(null)) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                result.put(key, value);
            }
        } else {
            return params;
        }
        return result;
    }

    //返回请求类型，HTTP与HTTPS
    private static String getScheme(String url) {
        //先根据URL判断是HTTP，还是HTTPS
        String scheme = HTTP_SCHEME;
        if (!TextUtils.isEmpty(url) && url.startsWith(HTTPS_SCHEME)) {
            scheme = HTTPS_SCHEME;
        } else {
            scheme = HTTP_SCHEME;
        }
        return scheme;
    }
}
