/*
 * Builds an extra parameter string for the current install. Only when the channel id read by
 * MetaInfo equals "807" does it query a store content provider with this app's package name and
 * return the track id column of the first row. Every other channel gets an empty string.
 */
package com.velvonex.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 获取额外参数所需的工具类
 */
public class ExtraParamsUtil {
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";

    // 进入应用商店的时间索引
    private static final int INDEX_ENTER_AG_TIME = 1;
    // 触发下载的时间索引
    private static final int INDEX_START_DOWNLOAD_TIME = 2;
    // Track id的索引
    private static final int INDEX_TRACK_ID = 4;

    /**
     * 获取额外参数
     * @param context Context
     * @return String
     */
    public static String getExtraParams(Context context) {
        String channelId = MetaInfo.getChannelId(context);

        if ("807".equals(channelId)) {
            return getHuaweiTrackInfo(context);
        }
        return "";
    }

    /**
     * 获取华为appgallery trackinfo信息
     *
     * @return String
     */
    private static String getHuaweiTrackInfo(Context context) {
        // Returns "" when there is no resolver, and null when there is no cursor, no row or too
        // few columns.
        String result = null;
        Uri uri = Uri.parse(PROVIDER_URI);
        Cursor cursor = null;
        ContentResolver contentResolver = context.getContentResolver();
        String packageName = PackageInfo.getApkPackageName(context);

        try {
            if (null == contentResolver) {
                Log.e("系统进程ContentResolver被杀");
                return "";
            }
            // The package name goes in as a selection argument while the selection itself is null,
            // so the provider decides how to match it.
            cursor = contentResolver.query(uri, null, null, new String[] { packageName }, null);
            if (cursor == null) {
                Log.e("非推广量: cursor is null");
            } else {
                cursor.moveToFirst();
                // The column count must exceed 4 so that index 4 exists; with fewer columns or an
                // empty cursor the method falls through and returns null.
                if (cursor.getCount() > 0 && cursor.getColumnCount() > INDEX_TRACK_ID) {
                    result = cursor.getString(INDEX_TRACK_ID);
                    Log.d("enter appgallery time:" + cursor.getString(INDEX_ENTER_AG_TIME) + ", donwload time:"
                            + cursor.getString(INDEX_START_DOWNLOAD_TIME) + ", track id:" + result);
                } else {
                    Log.e("不支持归因查询接口: appgallery not support");
                }
            }
        } finally {
            // The cursor is closed in finally, so it is released even if a read throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private ExtraParamsUtil() {}
}
