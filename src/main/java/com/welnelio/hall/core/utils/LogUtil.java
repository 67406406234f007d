/*
 * Level-based logging front end in which every static call goes through one lazily created
 * instance. That instance supplies its own tag when none is given and forwards to android.util.Log
 * only when its enabled string equals "true". setTag and setEnabled change that shared instance,
 * so they affect all later calls.
 */
package com.welnelio.hall.core.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志管理工具
 */
public class LogUtil {

    /**
     * Being volatile, together with the second null check inside the lock, makes concurrent first
     * calls create a single instance and see it fully built.
     */
    private volatile static LogUtil instance;

    public String tag = "com.welnelio.hall";
    /**
     * Copies the initial tag, and since setTag changes only tag, this field keeps the original
     * value.
     */
    public String defaultTag = tag;
    /**
     * Held as a string rather than a boolean, so any value other than exactly "true", including
     * "TRUE", keeps output off; output is off by default.
     */
    public String enabled = "false";

    private LogUtil() {
    }

    public static LogUtil getInstance() {
        if (instance == null) {
            synchronized (LogUtil.class) {
                if (instance == null) {
                    instance = new LogUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 是否启动打印日志
     */
    public static void setEnabled(String enabled) {
        getInstance().enabled = enabled;
    }

    /**
     * 设置输出日志的TAG
     */
    public static void setTag(String tag) {
        getInstance().tag = tag;
    }

    public static void error(String tag, String info) {
        logWithTag(Log.ERROR, tag, info);
    }

    public static void error(String info) {
        log(Log.ERROR, info);
    }

    public static void verbose(String tag, String info) {
        logWithTag(Log.VERBOSE, tag, info);
    }

    public static void info(String info) {
        log(Log.INFO, info);
    }

    public static void info(String tag, String info) {
        logWithTag(Log.INFO, tag, info);
    }

    public static void debug(String tag, String info) {
        logWithTag(Log.DEBUG, tag, info);
    }

    public static void verbose(String info) {
        log(Log.VERBOSE, info);
    }

    public static void warning(String tag, String info) {
        logWithTag(Log.WARN, tag, info);
    }

    public static void debug(String info) {
        log(Log.DEBUG, info);
    }

    public static void warning(String info) {
        log(Log.WARN, info);
    }

    private static void logWithTag(int type, String tag, String info) {
        getInstance().logIfEnabled(type, tag, info);
    }

    private static void log(int type, String info) {
        getInstance().logIfEnabled(type, null, info);
    }

    /**
     * 分级打印日志
     */
    private void logIfEnabled(int type, String tag, String info) {

        // A null or empty tag falls back to the instance tag, so error("x") logs under
        // com.welnelio.hall unless setTag has changed it.
        if (TextUtils.isEmpty(tag)) {
            tag = this.tag;
        }

        // An empty message is replaced so the log line still shows that a call happened.
        if (TextUtils.isEmpty(info)) {
            info = "no exMsg";
        }

        if ("true".equals(enabled)) {
            switch (type) {

                case Log.VERBOSE:
                    Log.v(tag, info);
                    break;
                case Log.DEBUG:
                    Log.d(tag, info);
                    break;

                case Log.INFO:
                    Log.i(tag, info);
                    break;
                case Log.WARN:
                    Log.w(tag, info);
                    break;
                case Log.ERROR:
                    Log.e(tag, info);
                    break;
                // ASSERT is written at verbose level, and any unknown type at error level.
                case Log.ASSERT:
                    Log.v(tag, info);
                    break;
                default:
                    Log.e(tag, info);
                    break;
            }
        }
    }

}
