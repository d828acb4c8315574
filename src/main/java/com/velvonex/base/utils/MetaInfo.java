/*
 * Reads string settings from the application's manifest meta-data through PackageManager, fetching
 * the bundle afresh on every call. The four id and url getters differ only in the key they pass to
 * getMetaData. getBoolean parses the text with Boolean.parseBoolean, so only "true" (any case)
 * gives true, and an absent key's null gives false.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取AndroidManifest中的meta-data配置. aapt stores a numeric value as an int, so every value is
 * read as its text; an absent key gives null.
 */
public class MetaInfo {
    private static final String APP_ID = "JH_APP_ID";
    private static final String CHANNEL_ID = "JH_CHANNEL_ID";
    private static final String PACKAGE_ID = "JH_PACKAGE_ID";
    private static final String BASE_URL = "JH_BASE_URL";

    private MetaInfo() {
    }

    public static String getAppId(Context context) {
        return getMetaData(context, APP_ID);
    }

    public static String getChannelId(Context context) {
        return getMetaData(context, CHANNEL_ID);
    }

    public static String getPackageId(Context context) {
        return getMetaData(context, PACKAGE_ID);
    }

    public static String getBaseUrl(Context context) {
        return getMetaData(context, BASE_URL);
    }

    public static boolean getBoolean(Context context, String name) {
        return Boolean.parseBoolean(getMetaData(context, name));
    }

    private static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(name)) {
                return null;
            }
            // A boolean meta-data value comes back as "true" or "false" here, which is what
            // getBoolean parses.
            return String.valueOf(metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package should not fail; if it does, the error is logged
            // and the key reads as absent.
            Log.e("getMetaData " + name + " failed: " + e.getMessage());
            return null;
        }
    }
}
