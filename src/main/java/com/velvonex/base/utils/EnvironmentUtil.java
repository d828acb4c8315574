/*
 * Prepares process-wide settings at startup. It passes two loader flags to QbSdk, reads the log
 * level from the context and preloads the sharing component through reflection. On Android 9 and
 * above it also gives this process its own WebView data directory. Failures in the reflection and
 * directory steps are caught and logged, so those parts do not throw out of initEnvironment.
 */
package com.velvonex.base.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.tencent.smtt.sdk.QbSdk;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 初始化环境工具类
 */
public class EnvironmentUtil {
    public static void initEnvironment(Context context) {


        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        Log.getLogLevel(context);

        preInitShare(context);


        // 9.0及以上，为每个进程设置独立的WebView数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            try {
                // The suffix must be set before this process creates any WebView; if one already
                // exists the call throws, and the catch below reports it.
                WebView.setDataDirectorySuffix(processName);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("WebView 已初始化");
            }
        }
    }



    private static void preInitShare(Context context) {
        try {
            // The class is looked up by name, so a missing class or method ends in the catch and
            // is only logged.
            Class<?> clazz = Class.forName("com.velvonex.core.social.ShareAction");
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object shareActionObj = constructor.newInstance();

            // getInstance is invoked on the freshly built object, and preInit then runs on
            // whatever instance it returns.
            Method getInstanceMethod = clazz.getMethod("getInstance");
            Object shareAction = getInstanceMethod.invoke(shareActionObj);

            Method preInit = clazz.getMethod("preInit", Context.class);
            preInit.invoke(shareAction, context);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
            Log.s(EnvironmentUtil.class + ":调用ShareAction preInit异常:\n" + Log.getExceptionMessage(e));
        }
    }
}
