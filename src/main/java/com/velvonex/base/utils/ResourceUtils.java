/*
 * Looks resources up by name and type with Resources.getIdentifier in the app's own package, so
 * names resolve at run time rather than through R constants.
 */
package com.velvonex.base.utils;

import android.content.Context;

/**
 * 资源工具类：按名字取应用包内资源的id（找不到时为0）
 */
public class ResourceUtils {

    private ResourceUtils() {}

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // A missing name gives 0, e.g. getLayoutId(context, "no_such_layout") is 0, so callers
        // must check before inflating or finding a view.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
