/*
 * Stand-in for the QC channel SDK's UI helper (com.qc.qcsmallsdk.utils.UIManager): the text of a
 * string resource, through the context SmallManager keeps.
 */
package com.qc.qcsmallsdk.utils;

import com.qc.qcsmallsdk.small.SmallManager;

public class UIManager {
    public static String getText(int resId) {
        return SmallManager.getInstance().getApplicationContext().getString(resId);
    }
}
