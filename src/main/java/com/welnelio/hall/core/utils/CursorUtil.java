/*
 * Closes a Cursor through CloseUtils only when it is non-null and still open.
 */
package com.welnelio.hall.core.utils;

import android.database.Cursor;

/**
 * Cursor工具类
 */
public class CursorUtil {

    /**
     * 关闭Cursor，null或已关闭的Cursor被忽略
     */
    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            CloseUtils.close(cursor);
        }
    }
}
