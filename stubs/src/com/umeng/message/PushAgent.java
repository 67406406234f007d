/*
 * Stand-in for the Umeng Push SDK's com.umeng.message.PushAgent (old 1.x/2.x API). There is no push
 * server here: the agent only keeps whether push is enabled, in the app's preferences, so the
 * setting survives a restart as the SDK's does. No message is ever received.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static final String PREFS = "umeng_push_agent";
    private static final String KEY_ENABLED = "enabled";

    private final SharedPreferences prefs;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The state lives in the preferences, so every agent of one app sees the same state. */
    public static PushAgent getInstance(Context context) {
        // Returns a new agent on every call, unlike the SDK, which returns one shared instance.
        return new PushAgent(context);
    }

    /** Marks an app start; the SDK reports it to its server, which does not exist here. */
    public void onAppStart() {
        Log.d(TAG, "onAppStart, push enabled: " + isEnabled());
    }

    public boolean isEnabled() {
        return prefs.getBoolean(KEY_ENABLED, false);
    }

    public void enable() {
        prefs.edit().putBoolean(KEY_ENABLED, true).apply();
    }

    public void disable() {
        prefs.edit().putBoolean(KEY_ENABLED, false).apply();
    }
}
