package com.welnelio.hall.core.network.volley.report;

/**
 * 请求结果回调：VolleyHttpClient按请求的tag回报结果
 */
public interface Reporter {

    /**
     * 请求成功
     *
     * @param key   请求的tag
     * @param value 响应内容
     */
    void recordValue(String key, Object value);

    /**
     * 请求失败
     *
     * @param key  请求的tag
     * @param code 错误码，见NetworkErrors
     * @param msg  错误描述
     */
    void recordError(String key, int code, String msg);
}
