package com.rentevo.hall.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 动态权限申请工具类。
 */

public class PermissionUtils {

    /**
     * Request codes the caller matches in onRequestPermissionsResult; each code must stay unique
     * among requests from one activity.
     */
    public static final int REQUEST_CODE_PERMISSION = 0x3331;
    public static final int REQUEST_CODE_BASIC = 0x03;
    public static final int REQUEST_CODE_EXTRA = 0x2223;
    public static final int REQUEST_CODE_PERMISSIONS = 0x3333;

    public static boolean isSdkAtLeast(int sdkVersion) {
        return Build.VERSION.SDK_INT >= sdkVersion;
    }

    /**
     * 判断调用该方法的activity是否有指定的权限。例如：Manifest.permission.WRITE_SETTINGS
     *
     * @param activity   activity
     * @param permission 指定的权限字符串
     * @return boolean 是否有该权限
     */
    public static boolean hasPermission(Activity activity, String permission) {
        // True only for PERMISSION_GRANTED; checkSelfPermission exists from API 23, so callers on
        // older systems must check isSdkAtLeast first.
        return checkPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断调用该方法的activity是否有指定的权限。目前只用于Android6.0以上的系统。
     *
     * @param activity   activity
     * @param permission 指定的权限字符串
     * @return int - 返回是否有该权限，PackageManager.PERMISSION_GRANTED , PackageManager.PERMISSION_DENIED
     */
    @SuppressLint("NewApi")
    private static int checkPermission(Activity activity, String permission) {
        return activity.checkSelfPermission(permission);
    }

    /**
     * 根据 权限字符串 和 请求码 动态请求某权限。目前只用于Android6.0以上的系统。
     *
     * @param activity    activity
     * @param permission  指定的权限字符串
     * @param requestCode 指定的请求码，回调时使用
     */
    @SuppressLint("NewApi")
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // Asks only while the permission is denied, so a granted permission never triggers a
        // dialog or a callback.
        if (PackageManager.PERMISSION_DENIED == checkPermission(activity, permission)) {
            activity.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    /**
     * 根据 权限字符串数组 和 请求码 动态请求多个权限。目前只用于Android6.0以上的系统。
     *
     * @param activity    activity
     * @param permissions 指定的权限字符串数组
     * @param requestCode 指定的请求码，回调时使用
     */
    @SuppressLint("NewApi")
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Requests every entry without checking, so already granted permissions are asked for
        // again.
        activity.requestPermissions(permissions, requestCode);
    }

}
