/*
 * Stand-in for the Umeng Push SDK's com.umeng.message.UmengRegistrar. The registration id (device
 * token) is issued by the push server on registration; there is no push server here, so the device
 * is never registered and the id is empty, as the SDK returns before registration.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}
