/*
 * Stand-in for the QC channel SDK's internal callback (com.qc.qcsmallsdk.small.ICallBack), used
 * by PermissionManager to report the end of its permission request.
 */
package com.qc.qcsmallsdk.small;

import org.json.JSONObject;

public interface ICallBack {
    void result(int code, JSONObject json);
}
