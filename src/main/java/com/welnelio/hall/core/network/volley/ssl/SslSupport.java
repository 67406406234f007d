package com.welnelio.hall.core.network.volley.ssl;

import android.content.Context;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTPS连接的SSLSocketFactory
 */
public class SslSupport {

    /**
     * The project bundles no certificate of its own to pin, so the server certificate is checked
     * against the system trust store.
     */
    public static SSLSocketFactory createSocketFactory(Context context) {
        // The process-wide default, so changing HttpsURLConnection's default factory also changes
        // these connections.
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
