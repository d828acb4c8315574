/*
 * Stand-in for the QC channel SDK's entry class (com.qc.qcsmallsdk.QcSmallApi), a sign-in and
 * billing service. Sign-in makes its own account: a per-install id kept in the app's
 * SharedPreferences, answered as authCode "<account>.<nonce>". Billing answers unpaid (-1) and
 * exit answers 101 (no exit dialog of its own), unless a test sets the private flags below. The
 * rest is real: init runs PermissionManager's request, and login, paid buys, events and
 * resume/pause go to the media adapter (ToutiaoLogicMedia).
 */
package com.qc.qcsmallsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import com.qc.qcsmallsdk.inter.IQcCallback;
import com.qc.qcsmallsdk.small.ICallBack;
import com.qc.qcsmallsdk.small.SmallManager;
import com.qc.qcsmallsdk.utils.LogUtil;
import com.qc.qcsmallsdk.utils.PermissionManager;
import com.qc.toutiao.ToutiaoLogicMedia;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes the game's calls to the media adapter that init creates and keeps in a static field.
 * Until init has run, login, buy, postEvent and the resume and pause hooks skip the adapter, and
 * login and buy still answer their callbacks. Login reuses the account id stored in
 * SharedPreferences, reports a register event only when it has to create that id, and keeps the
 * logout callback so that a later logout call can answer it. Init answers its callback only when
 * the permission request reports code 1. The other lifecycle hooks only log, except onResume and
 * onRequestPermissionsResult, which also pass to PermissionManager.
 */
public class QcSmallApi {
    private static final String PREFS_NAME = "qc_small_sdk";
    private static final String KEY_ACCOUNT = "account";

    /** The media adapter, made at init (null before). */
    private static QcMediaApi media;
    /** The logout callback given with the latest login. */
    private static IQcCallback logoutCallback;
    /** Billing is a stand-in: false answers every buy unpaid. Only a test sets it (reflection). */
    private static boolean buyPaid;
    /** false: exit answers 101 (the game shows its own dialog). Only a test sets it (reflection). */
    private static boolean exitDone;

    public static void init(Activity activity, final IQcCallback callback) {
        LogUtil.i("init");
        SmallManager.getInstance().setApplicationContext(activity.getApplicationContext());
        media = new ToutiaoLogicMedia();
        media.init(activity);
        PermissionManager.getInstance().onRequestRunPermission(activity, new ArrayList<String>(), new ICallBack() {
            @Override
            public void result(int code, JSONObject json) {
                LogUtil.i("init permission result " + code);
                if (code == 1) {
                    callback.callback(0, json);
                }
            }
        });
    }

    public static void login(Activity activity, IQcCallback login, IQcCallback logout) {
        LogUtil.i("login");
        logoutCallback = logout;
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String account = prefs.getString(KEY_ACCOUNT, null);
        boolean firstLogin = account == null;
        if (firstLogin) {
            account = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ACCOUNT, account).apply();
        }
        if (media != null) {
            if (firstLogin) {
                media.onRegister(activity);
            }
            media.setUserUniqueId(activity, account);
        }
        JSONObject data = new JSONObject();
        try {
            data.put("authCode", account + "." + UUID.randomUUID().toString().replace("-", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        login.callback(0, data);
    }

    public static void onLoginRsp(Activity activity, String accessToken) {
        LogUtil.i("onLoginRsp " + accessToken);
    }

    public static void logout(Activity activity) {
        LogUtil.i("logout");
        if (logoutCallback != null) {
            logoutCallback.callback(0, new JSONObject());
        }
    }

    public static void buy(Activity activity, String orderId, int money, String productId, String productName,
                           int productCount, String productDesc, String roleId, String roleName, String roleLevel,
                           String vipLevel, String serverName, String serverId, String partyName, int balance,
                           String notifyUrl, String extension, IQcCallback callback) {
        LogUtil.i("buy " + orderId + " money " + money + " " + productName + " x" + productCount
                + " role " + roleId + " server " + serverId + " notify " + notifyUrl);
        JSONObject data = new JSONObject();
        try {
            data.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!buyPaid) {
            callback.callback(-1, data);
            return;
        }
        if (media != null) {
            media.onPurchase(activity, productName, productId, productCount, orderId, money);
        }
        callback.callback(0, data);
    }

    public static void exit(Activity activity, IQcCallback callback) {
        LogUtil.i("exit");
        callback.callback(exitDone ? 0 : 101, new JSONObject());
    }

    public static void postEvent(Activity activity, String eventName, Map<String, Object> data) {
        LogUtil.i("postEvent " + eventName);
        if (media != null) {
            media.onLogEvent(activity, eventName, new JSONObject(data));
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i("onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        LogUtil.i("onConfigurationChanged");
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        LogUtil.i("onCreate");
    }

    public static void onDestroy(Activity activity) {
        LogUtil.i("onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        LogUtil.i("onNewIntent");
    }

    public static void onPause(Activity activity) {
        LogUtil.i("onPause");
        if (media != null) {
            media.onPause(activity);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i("onRequestPermissionsResult " + requestCode);
        PermissionManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void onRestart(Activity activity) {
        LogUtil.i("onRestart");
    }

    public static void onResume(Activity activity) {
        LogUtil.i("onResume");
        try {
            PermissionManager.getInstance().onResume(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (media != null) {
            media.onResume(activity);
        }
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        LogUtil.i("onSaveInstanceState");
    }

    public static void onStart(Activity activity) {
        LogUtil.i("onStart");
    }

    public static void onStop(Activity activity) {
        LogUtil.i("onStop");
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        LogUtil.i("onWindowFocusChanged " + hasFocus);
    }
}
