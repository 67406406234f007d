/*
 * Runtime-permission helpers for a host that is an Activity, a support Fragment or an
 * android.app.Fragment and implements PermissionCallback. requestPermissionsInternal is the entry
 * point: below API 23 it derives results from the current grant state and dispatches them at once,
 * and from API 23 it asks the system directly or, when a permission needs a rationale, first shows
 * a dialog. dispatchRequestResult splits results into granted and denied callbacks and, only when
 * all were granted, runs AfterPermissionGranted methods with the same request code by reflection.
 * Separate helpers cover the overlay permission.
 */
package com.welnelio.hall.core.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 功能：权限控制 类PermissionUtil.java的实现描述：权限控制
 */
public class PermissionUtil {
    /**
     * Tag for the pre-API-23 notice and for failures when invoking annotated methods.
     */
    private static final String TAG = "EasyPermissions";

    /**
     * 权限的请求码
     */
    public interface RequestCodes {
        /**
         * The values mean nothing inside this class; a code only has to match across the request,
         * the results passed to dispatchRequestResult and any AfterPermissionGranted value.
         */
        int REQUEST_CODE_1 = 1;
        int REQUEST_CODE_2 = 2;
        int REQUEST_CODE_3 = 3;
        int REQUEST_CODE_5 = 5;
        int REQUEST_CODE_6 = 6;
        int REQUEST_CODE_10 = 10;
        int REQUEST_CODE_15 = 15;
        int REQUEST_CODE_20 = 20;
        int REQUEST_CODE_21 = 21;
        int REQUEST_CODE_25 = 25;
    }

    /**
     * 读取通话记录的权限
     */
    public interface CallLogPermission {
        /**
         * Computed once by initCallLogPermission when the interface is initialized, and holds the
         * READ_CALL_LOG permission name.
         */
        String CALL_LOG_PERMISSION = initCallLogPermission();

        static String initCallLogPermission() {
            String callLog = "android.permission.READ_CALL_LOG";
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            }
            return callLog;
        }
    }

    /**
     * 权限请求结果回调
     */
    public interface PermissionCallback extends ActivityCompat.OnRequestPermissionsResultCallback {

        /**
         * 权限请求成功
         */
        void onPermissionsGranted(int requestCode, List<String> perms);

        /**
         * 权限请求失败
         */
        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(@Nullable Context context,
                                         @NonNull String... perms) {
        // An alias for hasAllPermissions, so a null context gives false.
        return hasAllPermissions(context, perms);
    }

    /**
     * 判断是否有INTERNET的权限
     */
    public static boolean hasInternetPermission(@Nullable Context context) {
        // Like the other single-permission checks below, this is true only when the named
        // permission is granted to the context.
        return hasPermissions(context, Manifest.permission.INTERNET);
    }

    /**
     * 判断是否有ACCESS_NETWORK_STATE的权限
     */
    public static boolean hasNetworkStatePermission(@Nullable Context context) {
        return hasPermissions(context, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /**
     * 判断是否有SMS的权限
     */
    public static boolean hasSmsPermission(@Nullable Context context) {
        return hasPermissions(context, Manifest.permission.SEND_SMS);
    }

    /**
     * 判断是否有CALLPHONE的权限
     */
    public static boolean hasCallPhonePermission(@Nullable Context context) {
        return hasPermissions(context, Manifest.permission.CALL_PHONE);
    }

    /**
     * 判断是否有权限
     *
     * @param context
     * @param perms
     * @return 全部权限已授予时为true
     */
    public static boolean hasAllPermissions(Context context,
                                            String... perms) {
        // Starts false, so a null context reports no permissions.
        boolean result = false;
        if (null != context) {
            if (perms.length == 1) {
                result = hasPermission(context, perms[0]);
            } else {
                // &= runs every check instead of stopping at the first failure, and an empty perms
                // array leaves the result true for a non-null context.
                result = true;
                for (String perm : perms) {
                    result &= hasPermission(context, perm);
                }
            }
        }
        return result;
    }

    /**
     * 获取该权限
     */
    private static boolean hasPermission(@Nullable Context context,
                                         @NonNull String perm) {
        if (null != context) {
            // Only PERMISSION_GRANTED counts; every other result, including PERMISSION_DENIED, is
            // treated as missing.
            return ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED;
        } else {
            return false;
        }
    }


    public static void requestPermissionsWithRationale(Object object, String rationale,
                                           int requestCode, String... perms) {
        // The rationale dialog uses the platform's OK and Cancel labels.
        requestPermissionsInternal(object, false, rationale,
                android.R.string.ok, android.R.string.cancel, requestCode, perms);
    }

    /**
     * 直接获得该权限，不需要提示
     */
    public static void requestPermissionsDirectly(Object object,
                                                  int requestCode, String... perms) {
        // With directly set to true, the rationale text and button ids are never read, so null and
        // 0 are passed.
        requestPermissionsInternal(object, true, null, 0, 0, requestCode, perms);
    }

    /**
     * Below API 23 permissions are granted at install time, so the current grant state is reported
     * as the request result.
     */
    private static void dispatchPreMarshmallowResult(Object host,
                                                     int requestCode, String... perms) {
        int[] mResults = new int[perms.length];
        Activity activity = getActivityFrom(host);
        for (int i = 0; i < perms.length; ++i) {
            // A denied entry gets 1, and since dispatchRequestResult tests only for
            // PERMISSION_GRANTED (0), it lands in the denied list. An unsupported host yields a
            // null Activity, which hasPermission reports as not granted.
            mResults[i] = hasPermission(activity, perms[i]) ? PackageManager.PERMISSION_GRANTED
                    : 1;
        }

        dispatchRequestResult(requestCode, perms, mResults, host);
    }

    /**
     * 申请权限
     *
     * @param object
     * @param directly   是否直接获取该权限：true为直接获取；false为弹框提示获得该权限
     * @param rationale  提示内容
     * @param positive   提示面板时候的“确定”按钮
     * @param negative   提示面板时候的“取消”按钮
     * @param requestCode
     * @param perms      权限数组
     */
    public static void requestPermissionsInternal(Object object,
                                                  boolean directly, String rationale, @StringRes int positive,
                                                  @StringRes int negative, int requestCode, String... perms) {
        // A null host returns without any callback.
        if (null == object) {
            return;
        }

        // Before API 23 no dialog is shown, and the callbacks run synchronously inside this call.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            Log.e(TAG, "Build.VERSION.SDK_INT <= 23 execute "
                    + "onRequestPermissionsResult(object,requestCode("
                    + requestCode + "),permissions(" + perms.length
                    + "))函数");
            dispatchPreMarshmallowResult(object, requestCode, perms);
        } else {
            //---- 在指定Activity 或Fragment中调用 ----//
            verifyCaller(object);

            // verifyCaller has already thrown unless object implements PermissionCallback, so this
            // cast succeeds.
            PermissionCallback callback = ((PermissionCallback) object);

            if (directly) {
                requestPermissionsFor(object, perms, requestCode);
            } else {
                boolean needRationale = false;
                for (String perm : perms) {
                    // Once the flag is true, the || short-circuits and later permissions are not
                    // queried: with A false and B true, C is never checked.
                    needRationale |= needRationale
                            || shouldShowRationale(object, perm);
                }

                if (needRationale) {
                    // A fragment that is not attached has no Activity; then neither a dialog nor a
                    // request happens, and the host gets no callback.
                    Activity act = getActivityFrom(object);

                    if (null != act) {
                        // The positive listener receives the host, the permissions and the code,
                        // and the negative one receives the callback, the permissions and the
                        // code; this method keeps no reference to the dialog.
                        DialogInterface.OnClickListener onPositive = new PermissionRetryListener(
                                object, perms, requestCode);
                        DialogInterface.OnClickListener onNegative = new PermissionCallbackListener(
                                callback, requestCode, perms);

                        new AlertDialog.Builder(act).setMessage(rationale)
                                .setPositiveButton(positive, onPositive)
                                .setNegativeButton(negative, onNegative).create()
                                .show();
                    }
                } else {
                    // 直接获取该权限
                    requestPermissionsFor(object, perms, requestCode);
                }
            }
        }
    }

    /**
     * 批量申请权限后的回调函数
     *
     * @param requestCode
     * @param perms
     * @param grantResults
     * @param host
     */
    public static void dispatchRequestResult(int requestCode,
                                             @NonNull String[] perms, @NonNull int[] grantResults,
                                             @NonNull Object host) {
        // Throws IllegalArgumentException unless the host is a supported type that implements
        // PermissionCallback.
        verifyCaller(host);
        PermissionCallback mCallbacks = (PermissionCallback) host;
        List<String> mGranted = new ArrayList<String>();
        List<String> mDenied = new ArrayList<String>();
        String eachPerm = null;
        // grantResults is read in step with perms, so it must be at least as long; extra entries
        // are ignored.
        for (int i = 0; i < perms.length; ++i) {
            eachPerm = perms[i];

            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                mGranted.add(eachPerm);
            } else {
                mDenied.add(eachPerm);
            }
        }

        // Granted permissions are reported before denied ones, each list only when non-empty, so
        // an empty perms array produces no callback at all.
        if (!mGranted.isEmpty()) {
            mCallbacks.onPermissionsGranted(requestCode, mGranted);
        }

        if (!mDenied.isEmpty()) {
            mCallbacks.onPermissionsDenied(requestCode, mDenied);
        }

        // 反射：调用注解“AfterPermissionGranted”
        if (!mGranted.isEmpty() && mDenied.isEmpty()) {
            // Example: perms {CAMERA, RECORD_AUDIO} with results {0, -1} give
            // onPermissionsGranted([CAMERA]) and onPermissionsDenied([RECORD_AUDIO]), but no
            // annotated method runs.
            invokeAfterPermissionGranted(host, requestCode);
        }
    }

    /**
     * Returns true when it showed the settings dialog or when the host has no Activity. Returns
     * false when shouldShowRationale is true for every permission, which includes an empty list.
     */
    public static boolean showRationaleIfNeeded(Object object, String rationale,
                                                @StringRes int positive, @StringRes int negative,
                                                List<String> needToRequest) {
        boolean showRequstPermissionRationale = false;
        for (String perm : needToRequest) {
            // Stops at the first permission for which the system reports that no rationale is
            // needed, so at most one dialog is shown per call.
            if (!shouldShowRationale(object, perm)) {
                Activity act = getActivityFrom(object);
                if (null == act) {
                    showRequstPermissionRationale = true;
                    break;
                }
                // The positive button goes to a SettingsNavigator for the Activity, and the
                // negative button has no listener and only closes the dialog.
                DialogInterface.OnClickListener onPositive = new SettingsNavigator(
                        act);
                new AlertDialog.Builder(act).setMessage(rationale)
                        .setPositiveButton(positive, onPositive)
                        .setNegativeButton(negative, null).create().show();

                showRequstPermissionRationale = true;
                break;
            }
        }
        return showRequstPermissionRationale;
    }

    /**
     * 判断是否需要向用户说明申请该权限的理由
     *
     * @param object
     * @param perm
     * @return
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean shouldShowRationale(Object object, String perm) {
        // 判断是否需要重试的目标
        if (object instanceof Activity) {
            // Other host types report false, which in requestPermissionsInternal means no
            // rationale dialog and in showRationaleIfNeeded leads to the settings dialog.
            return ActivityCompat.shouldShowRequestPermissionRationale(
                    (Activity) object, perm);
        } else if (object instanceof Fragment) {
            return ((Fragment) object)
                    .shouldShowRequestPermissionRationale(perm);
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object)
                    .shouldShowRequestPermissionRationale(perm);
        }
        return false;
    }

    /**
     * 申请权限（6.0及以上）
     */
    @TargetApi(Build.VERSION_CODES.M)
    static void requestPermissionsFor(Object object, String[] perms,
                                              int requestCode) {
        // verifyCaller runs first, so an unsupported host throws instead of requesting nothing;
        // results later reach the host's onRequestPermissionsResult.
        verifyCaller(object);
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, perms,
                    requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(perms, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).requestPermissions(perms,
                    requestCode);
        }
    }

    /**
     * 功能：由调用该权限的装置得到Activity
     *
     * @param object 调用Activity或Fragment
     * @return Activity
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Activity getActivityFrom(Object object) {
        // Returns null for any other type and for a fragment that is not attached.
        Activity activity = null;
        if (object instanceof Activity) {
            activity = (Activity) object;
        } else if (object instanceof Fragment) {
            activity = ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            activity = ((android.app.Fragment) object).getActivity();
        }
        return activity;
    }

    /**
     * 执行带有AfterPermissionGranted注解且请求码相同的方法
     *
     * @param object
     * @param requestCode
     */
    private static void invokeAfterPermissionGranted(Object object, int requestCode) {
        Class<?> clazz = object.getClass();
        // An AndroidAnnotations subclass whose name ends in "_" does not redeclare the annotated
        // methods. getDeclaredMethods does not return inherited methods, so the superclasses are
        // searched too; a method overridden below is invoked only once.
        if (isAndroidAnnotatedClass(object)) {
            clazz = clazz.getSuperclass();
        }

        AfterPermissionGranted annotation = null;
        int requestCodeHolder = 0;
        Set<String> invoked = new HashSet<String>();

        // The walk ends after Object, whose getSuperclass is null.
        for (; clazz != null; clazz = clazz.getSuperclass())
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.isAnnotationPresent(AfterPermissionGranted.class)) {
                annotation = method.getAnnotation(AfterPermissionGranted.class);
                requestCodeHolder = annotation.value();

                // A matching method that takes parameters throws a RuntimeException, which ends
                // the walk and propagates out of dispatchRequestResult.
                if (requestCode == requestCodeHolder && invoked.add(method.getName())) {
                    if (method.getParameterTypes().length > 0) {
                        throw new RuntimeException(
                                "Cannot execute non-void method "
                                        + method.getName());
                    }
                    try {
                        // This allows private annotated methods to be invoked.
                        if (!method.isAccessible()) {
                            method.setAccessible(true);
                        }

                        // An exception thrown by the method arrives wrapped in
                        // InvocationTargetException and is only logged, so the remaining methods
                        // still run.
                        method.invoke(object);
                    } catch (IllegalAccessException e) {
                        Log.e(TAG, "runDefaultMethod:IllegalAccessException", e);
                    } catch (InvocationTargetException e) {
                        Log.e(TAG, "runDefaultMethod:InvocationTargetException",
                                e);
                    }
                }
            }
        }
    }

    /**
     * @param object 对象为Activity、Fragment或android.app.Fragment，且需要实现PermissionCallback
     * @throws IllegalArgumentException
     */
    private static void verifyCaller(Object object) {
        // Activity and support Fragment hosts pass on any API level, but android.app.Fragment
        // passes only on API 23 or later, where it has requestPermissions. The level checked is
        // the running device's SDK_INT.
        boolean isActivity = object instanceof Activity;
        boolean isFragment = object instanceof Fragment;
        boolean isAppFragment = object instanceof android.app.Fragment;
        boolean isMinSdkM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

        if (!(isFragment || isActivity || (isAppFragment && isMinSdkM))) {
            if (isAppFragment) {
                throw new IllegalArgumentException(
                        "Target SDK needs to be greater than 23 if caller is android.app.Fragment");
            } else {
                throw new IllegalArgumentException(
                        "Caller must be an Activity or a Fragment.");
            }
        }

        // The type checks come first, so an unsupported type gets the type message even if it
        // implements PermissionCallback.
        if (!(object instanceof PermissionCallback)) {
            throw new IllegalArgumentException(
                    "Caller must implement PermissionCallbacks.");
        }
    }

    /**
     * 功能：判断object对象是否为AndroidAnnotations生成的类
     */
    private static boolean isAndroidAnnotatedClass(Object object) {
        // Only classes whose simple name ends in _ are candidates, and if HasViews cannot be
        // loaded the object is treated as an ordinary class.
        if (object.getClass().getSimpleName().endsWith("_")) {
            try {
                return Class.forName("org.androidannotations.api.view.HasViews").isInstance(object);
            } catch (ClassNotFoundException e) {
            }
        }
        return false;
    }

    //判断是否有悬浮窗权限（6.0及以上需要单独授予）
    @SuppressLint("NewApi")
    public static Boolean hasOverlayPermission(Context context) {
        // Returns a boxed Boolean, and below API 23 the result is always true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Settings.canDrawOverlays只在api>=23中才有
            if (!Settings.canDrawOverlays(context)) {
                return false;
            }
        }
        return true;
    }

    @SuppressLint("NewApi")
    public static void requestOverlayPermission(Context context) {
        // Opens the system overlay settings screen only when access is missing. No result comes
        // back here, so callers learn the outcome only by calling hasOverlayPermission again.
        // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an Activity.
        if (!hasOverlayPermission(context)) {
            Intent intent = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    //标记在请求的权限全部授予后按请求码执行的方法
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface AfterPermissionGranted {
        /**
         * Must equal the requestCode passed to dispatchRequestResult; the RUNTIME retention above
         * is what lets isAnnotationPresent see the annotation.
         */
        int value();
    }
}
