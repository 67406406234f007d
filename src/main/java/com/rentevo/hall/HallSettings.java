/*
 * Looks up the debug-mode setting by passing the key "debugMode" to the inherited
 * getMetaDataString helper, and holds three integer result codes in a nested interface.
 */
package com.rentevo.hall;

import android.content.Context;

import com.welnelio.hall.core.PackageUtils;

public class HallSettings extends PackageUtils {

    public static final String DEBUG_MODE_KEY = "debugMode";

    public static String getDebugMode(Context context) {
        return getMetaDataString(context, DEBUG_MODE_KEY);
    }

    public static interface ResultCode {
        public static final int FIRST = 15;
        public static final int SECOND = 100002;
        public static final int THIRD = 100003;
    }
}
