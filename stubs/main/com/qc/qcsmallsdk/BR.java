/*
 * Stand-in for the QC channel SDK's resource table (com.qc.qcsmallsdk.BR): the texts it shows are
 * the app's own strings (src/main/res/values/strings_qc.xml).
 */
package com.qc.qcsmallsdk;

import org.cocos2dx.javascript.R;

public final class BR {
    private BR() {
    }

    public static final class string {
        private string() {
        }

        public static final int tips_permission_success = R.string.tips_permission_success;
        public static final int get_permission_fail = R.string.get_permission_fail;
        public static final int get_permission_fail_tips = R.string.get_permission_fail_tips;
        public static final int get_permission_regain = R.string.get_permission_regain;
        public static final int get_permission_goto_setting = R.string.get_permission_goto_setting;
    }
}
