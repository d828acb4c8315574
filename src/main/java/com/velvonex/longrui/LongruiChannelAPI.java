/*
 * Adapts the Velvonex Channel contract to QcSmallApi. Each operation forwards to the SDK with the
 * context cast to Activity, and the SDK's integer result codes become calls on the Velvonex
 * listeners, with code 0 meaning success throughout. Login hands the SDK auth code up as login
 * params, and onLoginResponse later passes the access token back to the SDK. uploadRoleInfo caches
 * the role that pay reads, so role info must be uploaded before any purchase. The lifecycle
 * overrides forward each Activity event to the SDK unchanged.
 */
package com.velvonex.longrui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velvonex.base.bean.LoginInfo;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.base.utils.Log;
import com.velvonex.base.widget.dialog.DialogUtils;
import com.velvonex.core.callback.CallBackListener;
import com.velvonex.core.callback.ExitListener;
import com.velvonex.core.callback.InitListener;
import com.velvonex.core.callback.PayListener;
import com.velvonex.core.parse.channel.Channel;
import com.qc.qcsmallsdk.QcSmallApi;
import com.qc.qcsmallsdk.inter.IQcCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LongruiChannelAPI extends Channel {
    /**
     * Set only by uploadRoleInfo and read by pay; until a role is uploaded it is null, and pay
     * would throw a NullPointerException when it reads the role's fields.
     */
    private Role mRole;

    @Override
    public void init(Context context, final InitListener initListener) {
        Log.d("longrui init");
        super.init(context, initListener);
        // super.init runs before the SDK call; the context passed in must be an Activity, since
        // the cast throws ClassCastException otherwise.
        QcSmallApi.init((Activity) context, new IQcCallback() {
            @Override
            public void callback(int code, JSONObject jsonObject) {
                Log.d("longrui init callback, code is " + code);
                if (code == 0) {
                    initListener.initSuccess();
                } else {
                    // Every non-zero SDK code becomes the same failure, code 0 with an empty
                    // message, so the SDK's own code and payload are not passed up.
                    initListener.initFail(0, "");
                }
            }
        });
    }

    @Override
    public void login(final CallBackListener<LoginInfo> loginListener) {
        Log.d("longrui login");
        // Two callbacks are registered: the first reports the login result, and the second fires
        // when the SDK logs the user out and is routed to mLogoutListener.
        QcSmallApi.login((Activity) mContext, new IQcCallback() {
            @Override
            public void callback(int code, JSONObject jsonObject) {
                Log.d("longrui login callback, code is " + code);
                if (code == 0) {
                    Log.d("longrui login data received");
                    LoginInfo info = new LoginInfo();
                    try {
                        JSONObject object = new JSONObject();
                        // The SDK's "authCode" is renamed to "auth_code" in the login params, so
                        // {"authCode":"abc"} becomes {"auth_code":"abc"}; if the key is absent,
                        // optString yields an empty string rather than throwing.
                        object.put("auth_code", jsonObject.optString("authCode"));
                        info.setLoginParams(object);
                        loginListener.onSuccess(info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    loginListener.onFailure(0, "");
                }
            }
        }, new IQcCallback() {
            @Override
            public void callback(int code, JSONObject jsonObject) {
                Log.d("longrui logout callback");
                // The code and payload are ignored, so every SDK logout callback is reported as a
                // successful logout.
                mLogoutListener.onLogoutSuccess();
            }
        });
    }

    @Override
    public void onLoginResponse(UserInfo userInfo) {
        super.onLoginResponse(userInfo);
        try {
            // After the base handling, the user's extra data must be a JSON object holding
            // "access_token"; if it is missing or not JSON, the exception is printed and the SDK
            // never receives onLoginRsp.
            String extraData = mUserInfo.getExtraData();
            String accessToken = new JSONObject(extraData).getString("access_token");
            QcSmallApi.onLoginRsp((Activity) mContext, accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logout() {
        Log.d("longrui logout");
        QcSmallApi.logout((Activity) mContext);
    }

    @Override
    public void pay(final Order order, final PayListener payListener) {
        Log.d("longrui pay");
        // Argument order follows the SDK signature. The Velvonex order id is passed twice, first as
        // the order id and again just before the callback, and role and VIP levels are sent as
        // strings.
        QcSmallApi.buy((Activity) mContext, order.getVelvonexOrderId(), order.getMoney(),
                order.getProductId(), order.getProductName(), order.getProductCount(),
                order.getProductDescription(), mRole.getRoleId(), mRole.getRoleName(),
                String.valueOf(mRole.getRoleLevel()), String.valueOf(mRole.getVipLevel()),
                mRole.getServerName(), mRole.getServerId(), mRole.getPartyName(), mRole.getBalance(),
                order.getNotifyUrl(), order.getVelvonexOrderId(), new IQcCallback() {
                    @Override
                    public void callback(int code, JSONObject jsonObject) {
                        Log.d("longrui pay callback, code is " + code);
                        // Code 0 reports success with the order's Velvonex id, and -1 and 102
                        // report failure; any other code is only logged, and neither listener
                        // method is called.
                        if (code == 0) {
                            payListener.paySuccess(order.getVelvonexOrderId());
                        } else if (code == -1 || code == 102) {
                            payListener.payFail();
                        }
                    }
                });
    }

    @Override
    public void exit(final Context context, final ExitListener exitListener) {
        Log.d("longrui exit");
        QcSmallApi.exit((Activity) context, new IQcCallback() {
            @Override
            public void callback(int code, JSONObject jsonObject) {
                Log.d("longrui exit callback, code is " + code);
                // 0 confirms the exit, and 101 shows the shared exit dialog on the given context;
                // other codes do nothing beyond the log line.
                if (code == 0) {
                    exitListener.exitSuccess();
                } else if (code == 101) {
                    DialogUtils.getInstance().showExitDialog(context);
                }
            }
        });
    }

    @Override
    public void uploadRoleInfo(int type, Role role) {
        // The role is cached for pay before the event map is built, so it is stored even when type
        // matches neither event.
        mRole = role;
        Map<String, Object> commonData = new HashMap<>();
        commonData.put("server_id", role.getServerId());
        commonData.put("server_name", role.getServerName());
        commonData.put("role_id", role.getRoleId());
        commonData.put("role_name", role.getRoleName());
        commonData.put("role_level", role.getRoleLevel());
        commonData.put("balance", role.getBalance());
        // Type 1 posts "enterServer" and then "roleLogin" with the same map, type 2 posts
        // "createRole", and any other type posts nothing.
        if (type == 1) {
            QcSmallApi.postEvent((Activity) mContext, "enterServer", commonData);
            QcSmallApi.postEvent((Activity) mContext, "roleLogin", commonData);
        } else if (type == 2) {
            QcSmallApi.postEvent((Activity) mContext, "createRole", commonData);
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // This override and the ones after it pass the Activity event straight to the SDK; each
        // casts the context, so a non-Activity context throws ClassCastException.
        QcSmallApi.onActivityResult((Activity) context, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        QcSmallApi.onConfigurationChanged((Activity) context, newConfig);
    }

    @Override
    public void onCreate(Context context) {
        // The SDK gets a new, empty Bundle on each call, because this callback receives no
        // saved-state bundle.
        QcSmallApi.onCreate((Activity) context, new Bundle());
    }

    @Override
    public void onDestroy(Context context) {
        QcSmallApi.onDestroy((Activity) context);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        QcSmallApi.onNewIntent((Activity) context, intent);
    }

    @Override
    public void onPause(Context context) {
        QcSmallApi.onPause((Activity) context);
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        QcSmallApi.onRequestPermissionsResult((Activity) context, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Context context) {
        QcSmallApi.onRestart((Activity) context);
    }

    @Override
    public void onResume(Context context) {
        QcSmallApi.onResume((Activity) context);
    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
        QcSmallApi.onSaveInstanceState((Activity) context, outState);
    }

    @Override
    public void onStart(Context context) {
        QcSmallApi.onStart((Activity) context);
    }

    @Override
    public void onStop(Context context) {
        QcSmallApi.onStop((Activity) context);
    }

    @Override
    public void onWindowFocusChanged(Context context, boolean hasFocus) {
        QcSmallApi.onWindowFocusChanged((Activity) context, hasFocus);
    }
}
