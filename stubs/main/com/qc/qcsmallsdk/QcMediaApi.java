/*
 * Stand-in for the QC channel SDK's media adapter interface (com.qc.qcsmallsdk.QcMediaApi): what
 * the SDK reports to an ad/analytics platform (implemented by com.qc.toutiao.ToutiaoLogicMedia).
 */
package com.qc.qcsmallsdk;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public interface QcMediaApi {
    void init(Context activity);

    void setUserUniqueId(Activity activity, String uid);

    void onRegister(Activity activity);

    void onPurchase(Activity activity, String reason, String paramsJson, int goodsNumber, String transactionId, int pay);

    void onAdReward(Activity activity);

    String getChannel(Context activity);

    void onLogEvent(Activity activity, String eventName, JSONObject eventValue);

    void onResume(Activity activity);

    void onPause(Activity activity);
}
