/*
 * Wraps the private preferences file velvonex_sdk with typed save and get calls. Beans are stored
 * by save(context, bean) as JSON strings keyed by their runtime class name, and getObject reads
 * back that same key. Every write uses apply.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SDK本地存储工具类. A bean is saved as Gson JSON under its class name and read back with
 * getObject; a value never saved reads as "", false, 0 or null.
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "velvonex_sdk";

    private SharedPreferencesHelper() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        // apply writes to disk in the background, but a get right after it already sees the new
        // value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void save(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void save(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void save(Context context, Object bean) {
        // The key is the runtime class, so a subclass instance is stored under the subclass name
        // and is not found by getObject with the parent class; saving again overwrites.
        save(context, bean.getClass().getName(), new Gson().toJson(bean));
    }

    public static <T> T getObject(Context context, Class<T> clazz) {
        String json = getString(context, clazz.getName());
        // An absent key reads as "" through getString, which gives null.
        if (json.isEmpty()) {
            return null;
        }
        // A default Gson is used both ways, so the stored JSON keys are the Java field names.
        return new Gson().fromJson(json, clazz);
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }
}
