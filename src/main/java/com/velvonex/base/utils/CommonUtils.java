/*
 * Tells whether the screen is landscape from the current resource configuration.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 通用工具类
 */
public class CommonUtils {

    private CommonUtils() {}

    /**
     * 当前是否横屏
     */
    public static boolean isScreenOrientationLandscape(Context context) {
        // Portrait, square and undefined all give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
