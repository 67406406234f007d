package com.welnelio.hall.core.utils;

/**
 * 调试信息工具类
 */
public class DebugUtil {

    /**
     * 调用日志方法的位置，如 "com.x.MainActivity.onCreate(MainActivity.java:42)"
     */
    public static String getCallerInfo() {
        // 0: this method, 1: the logging helper, 2: the method that called it.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // If called directly, not through a logging helper, index 2 names the caller's caller.
        return trace.length > 2 ? trace[2].toString() : "";
    }
}
