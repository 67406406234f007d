package com.rentevo.hall.api;

import static org.junit.Assert.assertNull;

import com.rentevo.hall.HallTestSupport;
import com.welnelio.hall.core.network.volley.report.Reporter;

/** The Reporter a screen would be: keeps the tag and body a request delivered and waits for them. */
final class Received implements Reporter {
    /**
     * volatile so a value set by a delivering thread is seen by the loop polling in body().
     */
    volatile boolean done;
    String key;
    String body;
    String error;

    @Override
    public void recordValue(String key, Object value) {
        this.key = key;
        this.body = String.valueOf(value);
        done = true;
    }

    @Override
    public void recordError(String key, int code, String msg) {
        this.key = key;
        this.error = code + " " + msg;
        done = true;
    }

    /** Idles the main looper until the answer arrived; fails on a transport error. */
    String body() throws Exception {
        HallTestSupport.idleUntil(() -> done);
        // The error is also the assert message, so a failure shows its code and text.
        assertNull(error, error);
        return body;
    }
}
