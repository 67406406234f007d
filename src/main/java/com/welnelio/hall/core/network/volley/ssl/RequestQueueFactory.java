/*
 * Builds started Volley request queues with a disk cache in a "volley" folder under the app's
 * cache directory and a BasicNetwork over an HTTP stack. The one-argument form supplies a
 * HurlStack that uses the socket factory from SslSupport.
 */
package com.welnelio.hall.core.network.volley.ssl;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * 创建请求队列。队列直接由HurlStack组成，不经过Volley.newRequestQueue，后者还引用已从Android移除的
 * Apache HttpClient。
 */
public class RequestQueueFactory {

    /**
     * HTTPS请求队列
     */
    public static RequestQueue create(Context context) {
        // The null URL rewriter leaves every request URL as it is.
        return create(context, new HurlStack(null, SslSupport.createSocketFactory(context)));
    }

    /**
     * 使用指定HttpStack的请求队列，已启动
     */
    public static RequestQueue create(Context context, BaseHttpStack stack) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(stack));
        // start() launches Volley's cache and network dispatcher threads; without it, requests
        // added to the queue would never run.
        queue.start();
        return queue;
    }
}
