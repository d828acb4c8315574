/*
 * Stand-in for ByteDance AppLog's play/coin event helper (com.bytedance.applog.WhalerGameHelper):
 * each report is recorded by the AppLog stand-in.
 */
package com.bytedance.applog;

import java.util.HashMap;

/**
 * Nothing is uploaded to ByteDance's analytics here, unlike the real helper; each call only
 * becomes a text line, with params rendered by HashMap.toString.
 */
public class WhalerGameHelper {
    /** How a play round ended. */
    public enum Result {
        SUCCESS, FAIL, UNCOMPLETED
    }

    public static void gameInitInfo(int level, String coinType, int coinLeft, HashMap<String, Object> params) {
        AppLog.record("gameInitInfo " + level + " " + coinType + " " + coinLeft + " " + params);
    }

    public static void startPlay(String method, HashMap<String, Object> params) {
        AppLog.record("startPlay " + method + " " + params);
    }

    public static void endPlay(String method, Result result, int duration, HashMap<String, Object> params) {
        AppLog.record("endPlay " + method + " " + result + " " + duration + " " + params);
    }

    public static void getCoins(String coinType, String method, int coinNum, HashMap<String, Object> params) {
        AppLog.record("getCoins " + coinType + " " + method + " " + coinNum + " " + params);
    }

    public static void costCoins(String coinType, String method, int coinNum, HashMap<String, Object> params) {
        AppLog.record("costCoins " + coinType + " " + method + " " + coinNum + " " + params);
    }
}
