/*
 * Serves as the process-wide application object: onCreate stores the instance for getInstance,
 * relaxes the StrictMode thread policy and sets up LogUtil. It also keeps a stack of activities
 * that callers push and can finish together, plus exiting, ready and location values that callers
 * set and read.
 */
package com.rentevo.hall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.welnelio.hall.core.utils.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Stack;

public class MyApplication extends Application implements Thread.UncaughtExceptionHandler {

    /**
     * Stays null until onCreate runs, so getInstance returns null before then.
     */
    private static MyApplication instance = null;
    private boolean exitFlag = false;
    private boolean readyFlag = false;
    public static boolean debugEnabled = false;
    private Stack<Activity> activityStack = new Stack<Activity>();

    private AMapLocation location;

    public AMapLocation getLocation() {
        return location;
    }

    public void setLocation(AMapLocation location) {
        this.location = location;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public boolean isReady() {
        return readyFlag;
    }

    public void setReady(boolean flag) {
        readyFlag = flag;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Applied only above API 9; permitAll turns off the thread-policy checks, so disk or
        // network calls here raise no StrictMode violations.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        initCore(this);
    }

    public boolean isExiting() {
        return exitFlag;
    }

    public void setExiting(boolean flag) {
        exitFlag = flag;
    }

    public void pushActivity(Activity activity) {
        // Activities finished since the last push are let go first.
        for (Iterator<Activity> it = activityStack.iterator(); it.hasNext(); ) {
            Activity pushed = it.next();
            if (pushed != null && pushed.isFinishing()) {
                it.remove();
            }
        }
        activityStack.push(activity);
    }

    public void finishAllActivities() {
        if (!activityStack.isEmpty()) {
            Activity activity;
            // Pops until the stack is empty or a null entry comes off; a null ends the loop and
            // leaves any activities beneath it on the stack.
            while (!activityStack.isEmpty() && (activity = activityStack.pop()) != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Only writes the throwable to the error log under the tag "Exception print"; nothing else
        // is done with the thread or error here.
        Log.e("Exception print", "error log", ex);
    }

    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        // No trace is returned when an unknown host is anywhere in the cause chain.
        Throwable t = tr;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        // Prints the whole trace, causes included, into an in-memory buffer; flush moves buffered
        // output into sw before it is read.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * Passes the debug-mode string from HallSettings to LogUtil.setEnabled and uses the package
     * name as the log tag.
     */
    private void initCore(Context context) {
        LogUtil.setEnabled(HallSettings.getDebugMode(context));
        LogUtil.setTag(context.getPackageName());
    }
}
