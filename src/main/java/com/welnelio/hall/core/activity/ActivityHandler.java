/*
 * Handler on the given Looper that forwards each message to the owning activity's handleMessage,
 * but silently drops it whenever isActive reports the activity's context as no longer active.
 */
package com.welnelio.hall.core.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Description: Activity的消息处理Handler
 */
class ActivityHandler extends Handler {

    final AbstractBaseActivity activity;

    ActivityHandler(AbstractBaseActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    /**
     * 消息处理，仅在Activity有效时转交给Activity
     */
    @Override
    public void handleMessage(Message msg) {
        if (activity.isActive(activity.context)) {
            activity.handleMessage(msg);
        }
    }
}
