/*
 * Forwards the SDK's media events to the AppLog analytics library through the QcMediaApi
 * interface. init reads the app id from manifest meta-data, configures and starts AppLog, and
 * marks the context as resumed; onResume and onPause then pass lifecycle changes on. onLogEvent
 * turns five named game events into WhalerGameHelper calls, passing selected fields plus the whole
 * payload as a map. Any other event name goes straight to AppLog.onEventV3.
 */
package com.qc.toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.WhalerGameHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qc.qcsmallsdk.QcMediaApi;
import com.qc.qcsmallsdk.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ToutiaoLogicMedia implements QcMediaApi {
    /**
     * Manifest meta-data key that holds the app id read in init.
     */
    private static final String QC_TOUTIAO_APP_ID = "QC_TOUTIAO_APP_ID";

    @Override
    public void init(Context activity) {
        // When the id is missing, InitConfig receives an empty string or the text "null"; see
        // getMetaData.
        String appId = getMetaData(activity, QC_TOUTIAO_APP_ID);
        InitConfig config = new InitConfig(appId, "toutiao");
        LogUtil.i("init" + appId);
        config.setUriConfig(0);
        // An empty logger discards the library's log output.
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {
            }
        });
        config.setEnablePlay(true);

        AppLog.init(activity, config);
        // Marks the context as resumed right after init, so tracking starts without waiting for
        // the next onResume.
        AppLog.onResume(activity);
    }

    @Override
    public void setUserUniqueId(Activity activity, String uid) {
        AppLog.setUserUniqueID(uid);
    }

    @Override
    public void onRegister(Activity activity) {
        LogUtil.i("onRegister");
        // Reports a registration with the fixed method name "regist" and success set to true.
        GameReportHelper.onEventRegister("regist", true);
    }

    @Override
    public void onPurchase(Activity activity, String reason, String paramsJson, int goodsNumber, String transactionId, int pay) {
        // Purchases are always reported as successful, in the "gold" coin type and the "￥"
        // currency. pay is divided by 100 in integer arithmetic, so 1999 is sent as 19.
        GameReportHelper.onEventPurchase(
                COIN_TYPE,
                reason,
                paramsJson,
                goodsNumber,
                transactionId,
                "￥",
                true,
                pay / 100
        );
    }

    @Override
    public void onAdReward(Activity activity) {
    }

    @Override
    public String getChannel(Context activity) {
        return "";
    }

    /**
     * Coin type sent with every purchase and coin event.
     */
    private static final String COIN_TYPE = "gold";
    @Override
    public void onLogEvent(Activity activity, String eventName, JSONObject eventValue) {
        // Each mapped case reads its named fields from eventValue. A missing or mistyped field
        // throws JSONException, which is printed, and that event is not sent.
        switch (eventName) {
            case "roleLogin":
                try {
                    WhalerGameHelper.gameInitInfo(eventValue.getInt("role_level"),
                            COIN_TYPE,
                            eventValue.getInt("balance"),
                            transMap(eventValue));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "startPlay":
                try {
                    WhalerGameHelper.startPlay(eventValue.getString("method"), transMap(eventValue));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "endPlay":
                try {
                    // Any result string outside the three listed keeps the default UNCOMPLETED;
                    // e.g. "timeout" is sent as uncompleted.
                    WhalerGameHelper.Result result = WhalerGameHelper.Result.UNCOMPLETED;
                    switch (eventValue.getString("result")) {
                        case "success":
                            result = WhalerGameHelper.Result.SUCCESS;
                            break;
                        case "fail":
                            result = WhalerGameHelper.Result.FAIL;
                            break;
                        case "uncompleted":
                            result = WhalerGameHelper.Result.UNCOMPLETED;
                            break;
                    }
                    WhalerGameHelper.endPlay(eventValue.getString("method"),
                            result,
                            eventValue.getInt("duration"),
                            transMap(eventValue));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "getCoins":
                try {
                    WhalerGameHelper.getCoins(COIN_TYPE,
                            eventValue.getString("method"),
                            eventValue.getInt("balance"),
                            transMap(eventValue));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "costCoins":
                try {
                    WhalerGameHelper.costCoins(COIN_TYPE,
                            eventValue.getString("method"),
                            eventValue.getInt("balance"),
                            transMap(eventValue));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Unmapped names are sent unchanged, with the payload when one is given.
                if (eventValue == null) {
                    AppLog.onEventV3(eventName);
                } else {
                    AppLog.onEventV3(eventName, eventValue);
                }
                break;
        }
    }

    @Override
    public void onResume(Activity activity) {
        LogUtil.i("onResume");
        AppLog.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        LogUtil.i("onPause");
        AppLog.onPause(activity);
    }

    /**
     * Returns an empty string when the package lookup fails or the app has no meta-data. A missing
     * key gives the text "null", because String.valueOf receives a null object.
     */
    private static String getMetaData(Context con, String name) {
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = con.getPackageManager().getApplicationInfo(con.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            return "";
        }
        if (applicationInfo.metaData != null) {
            return String.valueOf(applicationInfo.metaData.get(name));
        }
        LogUtil.w("sdkinfo metaData is null");
        return "";
    }
    /**
     * Converts the JSON payload to a map through its string form. Gson's default object mapping
     * turns numbers into Double, so {"balance":5} becomes balance=5.0.
     */
    private HashMap<String, Object> transMap(JSONObject jsonObject) {
        return new Gson().fromJson(jsonObject.toString(), new TypeToken<HashMap<String, Object>>() {
        }.getType());
    }
}
