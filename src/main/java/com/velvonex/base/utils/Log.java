package com.velvonex.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * SDK日志工具类. d and s (sensitive data such as orders and tokens) are written only while the
 * level read by getLogLevel allows debug output; e is always written.
 */
public class Log {
    private static final String TAG = "velvonex";
    private static int sLogLevel = android.util.Log.DEBUG;

    private Log() {
    }

    /**
     * A debuggable app logs from DEBUG up, any other app only errors.
     */
    public static int getLogLevel(Context context) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        sLogLevel = debuggable ? android.util.Log.DEBUG : android.util.Log.ERROR;
        return sLogLevel;
    }

    public static void d(String msg) {
        if (sLogLevel <= android.util.Log.DEBUG) {
            android.util.Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }

    public static void s(String msg) {
        if (sLogLevel <= android.util.Log.DEBUG) {
            android.util.Log.d(TAG + "-s", msg);
        }
    }

    public static String getExceptionMessage(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
