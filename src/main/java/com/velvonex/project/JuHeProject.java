/*
 * Routes login and payment through SwitchXinChenUtil when SDKJudgeUtils enables that switch for
 * the context, and otherwise through the channel backed by the Velvonex server. On the channel
 * path, login params are Base64-encoded and exchanged through HttpHelperUtils.oauth for an
 * authorize code and extra user data. Payment on that path first creates a server order with
 * initOrder, copies its number and notify URL onto the Order, and then calls the channel's pay.
 * OrderAction records pay outcomes on the channel path, while the switch path passes results
 * straight through.
 */
package com.velvonex.project;

import com.velvonex.base.bean.LoginInfo;
import com.velvonex.base.bean.Order;
import com.velvonex.base.network.HttpCallBack;
import com.velvonex.base.network.HttpHelperUtils;
import com.velvonex.base.network.ResponseResult;
import com.velvonex.base.plugin.PluginManager;
import com.velvonex.base.utils.Base64;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.SDKJudgeUtils;
import com.velvonex.core.announcement.AnnouncementListener;
import com.velvonex.core.callback.CallBackListener;
import com.velvonex.core.callback.PayListener;
import com.velvonex.core.order.OrderAction;
import com.velvonex.core.parse.project.Project;
import com.velvonex.core.utils.SwitchXinChenUtil;
import com.velvonex.core.utils.TemporaryLogUtil;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class JuHeProject extends Project {

    private final AnnouncementListener mAnnouncementListener = new AnnouncementListener() {
        @Override
        public void onAnnouncementClosed() {
            // The switch is checked each time the announcement closes; its login path skips the
            // Base64 step, the oauth call and the "Login" log upload.
            if (SDKJudgeUtils.whetherSwitchXinchenLogin(mContext)) {
                SwitchXinChenUtil.getInstance().login(mContext, new CallBackListener<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        mLoginListener.onLoginSuccess(loginInfo.getAuthorizeCode());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mLoginListener.onLoginFail(code, msg);
                    }
                });
            } else {
                mChannel.login(new CallBackListener<LoginInfo>() {
                    @Override
                    public void onSuccess(final LoginInfo loginInfo) {
                        JSONObject loginJson = loginInfo.getLoginParams();
                        Log.s("loginInfo: " + loginJson.toString());
                        Log.s("loginJson Base64: " + Base64.encode(loginJson.toString().trim().getBytes(StandardCharsets.UTF_8)));
                        // The login params JSON is turned into text, trimmed, encoded as UTF-8 and
                        // Base64-encoded, and that string is the code sent to oauth.
                        String loginCode = Base64.encode(loginJson.toString().trim().getBytes(StandardCharsets.UTF_8));
                        HttpHelperUtils.oauth(mContext, loginCode, new HttpCallBack<JSONObject>() {
                            @Override
                            public void onFinished(ResponseResult<JSONObject> responseResult) {
                                // Status 0 means the oauth call failed and ends login here with
                                // its status and message; any other status is treated as success.
                                if (responseResult.getStatusCode() == 0) {
                                    mLoginListener.onLoginFail(responseResult.getStatusCode(), responseResult.getMessage());
                                    return;
                                }
                                // An is_first value of 1 reports a new registration to the
                                // plugins; a missing key reads as 0, so nothing is reported.
                                if (responseResult.getData().optInt("is_first") == 1) {
                                    PluginManager.getInstance().onRegister(mContext, true);
                                }
                                loginInfo.setAuthorizeCode(responseResult.getData().optString("authorize_code"));
                                // The server's "extra" string is stored as the user's extra data;
                                // a missing key stores an empty string.
                                getUserInfo().setExtraData(responseResult.getData().optString("extra"));
                                TemporaryLogUtil.uploadLog(mContext, "Login", 1);
                                mLoginListener.onLoginSuccess(loginInfo.getAuthorizeCode());
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        TemporaryLogUtil.uploadLog(mContext, "Login", 0);
                        mLoginListener.onLoginFail(code, msg);
                    }
                });
            }
        }
    };

    @Override
    public void pay(final Order order, final PayListener payListener) {
        Log.d("JuHeProject pay");
        Log.s("order:" + order.toString());
        if (SDKJudgeUtils.whetherSwitchXinchenPay(mContext)) {
            SwitchXinChenUtil.getInstance().pay(mContext, getUserInfo(), order, new PayListener() {
                @Override
                public void paySuccess(String velvonexOrderId) {
                    payListener.paySuccess(velvonexOrderId);
                }

                @Override
                public void payFail() {
                    payListener.payFail();
                }
            });
        } else {
            getOrder(order, new PayListener() {
                @Override
                public void paySuccess(String velvonexOrderId) {
                    OrderAction.getInstance().addOrder(mContext, order);
                    payListener.paySuccess(velvonexOrderId);
                }

                @Override
                public void payFail() {
                    OrderAction.getInstance().onPayFail(mContext, order);
                    payListener.payFail();
                }
            });
        }
    }

    private void getOrder(final Order order, final PayListener payListener) {
        // Builds the server order from the order, the cached mRole, the channel's age value and
        // the user's access token.
        HttpHelperUtils.initOrder(mContext, order, mRole, mChannel.getAge(),
                getUserInfo().getAccessToken(), new HttpCallBack<JSONObject>() {
                    @Override
                    public void onFinished(ResponseResult<JSONObject> responseResult) {
                        // Here 1 is the success status, unlike oauth, where only 0 fails; any
                        // other status reports a pay failure.
                        if (responseResult.getStatusCode() == 1) {
                            realPay(responseResult, order, payListener);
                        } else {
                            payListener.payFail();
                        }
                    }
                });
    }

    private void realPay(final ResponseResult<JSONObject> responseResult, final Order order, final PayListener payListener) {
        // When the response carries a URL, the payment stops after a log line, and payListener
        // receives neither success nor failure.
        if (responseResult.hasUrl()) {
            Log.d("未成年充值限制");
            return;
        }
        JSONObject orderData = responseResult.getData().optJSONObject("go");
        // A response without a "go" object also ends the flow with no listener call.
        if (orderData == null) {
            return;
        }
        // For example, "go":{"number":"N1","notify":"U1"} gives the order id N1 and the notify URL
        // U1 before the channel pays; missing keys become empty strings.
        order.setVelvonexOrderId(orderData.optString("number"));
        order.setNotifyUrl(orderData.optString("notify"));
        mChannel.pay(order, payListener);
    }

    @Override
    public AnnouncementListener getAnnouncementListener() {
        return mAnnouncementListener;
    }
}
