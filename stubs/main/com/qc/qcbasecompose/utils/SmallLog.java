/*
 * Stand-in for the QC base library's logger (com.qc.qcbasecompose.utils.SmallLog): writes to
 * android.util.Log.
 */
package com.qc.qcbasecompose.utils;

import android.util.Log;

public class SmallLog {
    public static void show(String tag, String msg) {
        Log.i(tag, msg);
    }
}
