package com.velvonex.base.utils;

import android.content.Context;

/**
 * 包信息工具类
 */
public class PackageInfo {

    /**
     * The package name of this app.
     */
    public static String getApkPackageName(Context context) {
        return context.getPackageName();
    }

    private PackageInfo() {
    }
}
