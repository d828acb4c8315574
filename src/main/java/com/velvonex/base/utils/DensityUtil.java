/*
 * Converts dp to px and gives the display size in px, all from the context's current
 * DisplayMetrics.
 */
package com.velvonex.base.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具类
 */
public class DensityUtil {

    private DensityUtil() {}

    /**
     * dp转px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a positive value: 10 dp at density 2.75 is 27.5 +
        // 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
