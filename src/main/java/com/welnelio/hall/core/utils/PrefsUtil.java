package com.welnelio.hall.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * SharedPreferences的工具类
 */
public class PrefsUtil {
    /** SharedPreferences */
    public static SharedPreferences preferences;

    /**
     * {@link PreferenceManager#getDefaultSharedPreferences(Context)}
     *
     * @return SharedPreferences
     */
    public static SharedPreferences getPreferences(Context context) {
        // The first context passed fixes the cached instance; later contexts are ignored.
        if (null == preferences) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences;
    }

    /**
     * 写入int型数据
     *
     * @param key 键值名称
     * @param value 写入值
     */
    public static void putInt(Context context, String key, int value) {
        // commit writes synchronously and blocks until the write finishes.
        getPreferences(context).edit().putInt(key, value).commit();
    }

    /**
     * 读取int型数据
     *
     * @param key 键值名称
     * @param defaultValue 如果没有获取到，返回该默认值
     * @return 获取到的值
     */
    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    /**
     * 写入String型数据
     *
     * @param key 键值名称
     * @param value 写入值
     */
    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * 读取String型数据
     *
     * @param key 键值名称
     * @return 获取到的值
     */
    public static String getString(Context context, String key) {
        // Returns null when the key is missing.
        return getPreferences(context).getString(key, null);
    }

    /**
     * 读取String型数据
     *
     * @param key 键值名称
     * @param defaultValue 如果没有获取到，返回该默认值
     * @return 获取到的值
     */
    public static String getStringWithDefault(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    /**
     * 读取boolean型数据
     *
     * @param key 键值名称
     * @param defValue 如果没有获取到，返回该默认值
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    /**
     * 写入boolean型数据
     *
     * @param key 键值名称
     * @param value 写入值
     */
    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * 读取Long型数据
     *
     * @param key 键值名称
     * @param value 如果没有获取到，返回该默认值
     */
    public static Long getLong(Context context, String key, long value) {
        // The long value is boxed into a Long on return.
        return getPreferences(context).getLong(key, value);
    }

    /**
     * 写入Long型数据
     *
     * @param key 键值名称
     * @param value 写入值
     */
    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).commit();
    }

    /**
     * Same effect as putString.
     */
    public static void saveString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static String getStringOrDefault(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static void removeKey(Context context, String key) {
        getPreferences(context).edit().remove(key).commit();
    }

    /**
     * Stores the object as a Gson JSON string under the key.
     */
    public static void putObject(Context context, String key, Object object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        putString(context, key, json);
    }

    public static Object getObject(Context context, String key, Type typeOfT) {
        Gson gson = new Gson();
        // A missing key reads as an empty string, which Gson parses to null, so a missing object
        // gives null.
        String json = getStringWithDefault(context, key, "");
        return gson.fromJson(json, typeOfT);
    }
}
