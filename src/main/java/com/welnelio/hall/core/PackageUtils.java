/*
 * Reads details of the calling app's own package through PackageManager. getApplicationInfo and
 * getPackageInfo print and swallow NameNotFoundException and return null, and the other methods
 * build on them, turning that null into an empty string or 0.
 */
package com.welnelio.hall.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public abstract class PackageUtils {
    
    public interface FromTypeKeys {
        String FROM_TYPE_KEY = "FROM_TYPE";
        int DEFAULT_FROM_TYPE = 0;
    }
    
    public static ApplicationInfo getApplicationInfo(Context context,int flags){
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // The flags select which optional parts are filled in; without GET_META_DATA the
            // metaData bundle is left null.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return applicationInfo;
    }
    
    public static PackageInfo getPackageInfo(Context context,int flags){
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }
    
    
    public static String getMetaDataString(Context context,String key){
        // Stays empty when the lookup fails, there is no meta-data bundle, the key is missing or
        // its value prints as empty text.
        String result = "";
        
        ApplicationInfo info = getApplicationInfo(context, PackageManager.GET_META_DATA);
        if (info != null && info.metaData != null) {
            Object object = info.metaData.get(key);
            if (object != null && !TextUtils.isEmpty(object.toString())) {
                // Values become text through toString, so a numeric or boolean meta-data entry
                // comes back as its printed form.
                result = object.toString();
            }
        }
        
        return result;
    }
    
    public static String getVersionName(Context context) {
        String versionName = "";
        PackageInfo info = getPackageInfo(context, 0);
        if (info != null) {
            versionName = info.versionName;
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        // Returned as 0 when the package lookup fails.
        int versionCode = 0;
        PackageInfo info = getPackageInfo(context, 0);
        if (info != null) {
            versionCode = info.versionCode;
        }
        return versionCode;
    }
}
