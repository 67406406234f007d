/*
 * Closes any number of Closeables in order. Null entries are skipped, and a failing close is
 * printed rather than rethrown, so the items after it still get closed.
 */
package com.welnelio.hall.core.utils;

import java.io.Closeable;

/**
 * 关闭资源的工具类
 */
public class CloseUtils {

    /**
     * 关闭资源，null被忽略，关闭时的异常被忽略
     */
    public static void close(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
