/*
 * Adds recordEvent, taking a name, value and label, to the Reporter callbacks.
 */
package com.welnelio.hall.core.network.volley.report;

/**
 * Fragment的请求结果回调，另可记录事件
 */
public interface IUMengReport extends Reporter {

    void recordEvent(String eventName, int value, String label);
}
