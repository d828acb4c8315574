/*
 * Stand-in for the QC channel SDK's result callback (com.qc.qcsmallsdk.inter.IQcCallback): the
 * SDK answers init, login, logout, buy and exit through it with a code and a JSON payload.
 */
package com.qc.qcsmallsdk.inter;

import org.json.JSONObject;

public interface IQcCallback {
    void callback(int code, JSONObject jsonObject);
}
