/*
 * Stand-in for ByteDance AppLog (com.bytedance.applog.AppLog), an analytics service. Nothing is
 * sent anywhere: each call (also GameReportHelper's and WhalerGameHelper's) becomes one readable
 * line, kept in order and printed to System.out as "[AppLog] <line>".
 */
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppLog {
    /** The lines recorded so far; null until the first one. */
    private static List<String> records;

    public static void init(Context context, InitConfig config) {
        record("init appId=" + config.appId + " channel=" + config.channel + " uriConfig=" + config.uriConfig
                + " enablePlay=" + config.enablePlay);
    }

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getSimpleName());
    }

    public static void setUserUniqueID(String id) {
        record("setUserUniqueID " + id);
    }

    public static void onEventV3(String event) {
        record("onEventV3 " + event);
    }

    public static void onEventV3(String event, JSONObject params) {
        record("onEventV3 " + event + " " + params);
    }

    /**
     * The lines recorded so far, oldest first.
     */
    public static synchronized List<String> records() {
        return records == null ? new ArrayList<String>() : new ArrayList<>(records);
    }

    static synchronized void record(String line) {
        if (records == null) {
            records = new ArrayList<>();
        }
        records.add(line);
        System.out.println("[AppLog] " + line);
    }
}
