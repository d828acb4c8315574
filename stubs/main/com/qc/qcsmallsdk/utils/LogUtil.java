/*
 * Stand-in for the QC channel SDK's logger (com.qc.qcsmallsdk.utils.LogUtil): writes to
 * android.util.Log under the tag "QcSmallSdk".
 */
package com.qc.qcsmallsdk.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "QcSmallSdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
