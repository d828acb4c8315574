/*
 * Measures the top display-cutout inset of an Activity's window from its root WindowInsets.
 */
package com.velvonex.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * 刘海屏工具类
 */
public class NotchScreenUtil {

    private NotchScreenUtil() {}

    /**
     * 刘海高度（px）：Activity窗口顶部被刘海占去的高度；无刘海、窗口未显示或9.0以下为0
     */
    public static int getNotchScreenHeight(Context context) {
        // DisplayCutout exists from API 28, and a context that is not an Activity has no window to
        // ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return 0;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        // Null until the decor view is attached, e.g. during onCreate, so the result is only
        // meaningful once the window is showing.
        if (insets == null) {
            return 0;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
