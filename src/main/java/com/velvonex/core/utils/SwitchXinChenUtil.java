package com.velvonex.core.utils;

import android.content.Context;

import com.velvonex.base.bean.LoginInfo;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.base.network.HttpCallBack;
import com.velvonex.base.network.HttpHelperUtils;
import com.velvonex.base.network.ResponseResult;
import com.velvonex.base.utils.DeviceInfo;
import com.velvonex.base.utils.Log;
import com.velvonex.core.callback.CallBackListener;
import com.velvonex.core.callback.PayListener;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 鑫晨(SDK自有)账号登录与支付, through the SDK server: login is the device's own account (one per
 * device id) and answers the authorize code; pay creates the order on the server and reports the
 * server's paid/unpaid answer.
 */
public class SwitchXinChenUtil {
    public static final String LOGIN = "/xinchen/login";
    public static final String PAY = "/xinchen/pay";

    private static SwitchXinChenUtil instance;

    private SwitchXinChenUtil() {
    }

    public static SwitchXinChenUtil getInstance() {
        if (instance == null) {
            instance = new SwitchXinChenUtil();
        }
        return instance;
    }

    /**
     * Status 1 gives a LoginInfo with the authorize code and the server's data as login params;
     * anything else goes to onFailure with the server's status and message.
     */
    public void login(Context context, final CallBackListener<LoginInfo> callBackListener) {
        TreeMap<String, Object> map = HttpHelperUtils.commonParams(context);
        map.put("device_id", DeviceInfo.getUd(context));
        HttpHelperUtils.post(context, LOGIN, map, new HttpCallBack<JSONObject>() {
            @Override
            public void onFinished(ResponseResult<JSONObject> result) {
                if (result.getStatusCode() != 1 || result.getData() == null) {
                    callBackListener.onFailure(result.getStatusCode(), result.getMessage());
                    return;
                }
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setAuthorizeCode(result.getData().optString("authorize_code"));
                loginInfo.setLoginParams(result.getData());
                callBackListener.onSuccess(loginInfo);
            }
        });
    }

    /**
     * A paid order (status 1, data.paid true) takes the server's order number and reports
     * paySuccess with it; anything else is payFail.
     */
    public void pay(Context context, UserInfo userInfo, final Order order, final PayListener payListener) {
        TreeMap<String, Object> map = HttpHelperUtils.orderParams(context, order,
                userInfo == null ? "" : userInfo.getAccessToken());
        HttpHelperUtils.post(context, PAY, map, new HttpCallBack<JSONObject>() {
            @Override
            public void onFinished(ResponseResult<JSONObject> result) {
                JSONObject data = result.getData();
                if (result.getStatusCode() == 1 && data != null && data.optBoolean("paid")) {
                    order.setVelvonexOrderId(data.optString("number"));
                    payListener.paySuccess(order.getVelvonexOrderId());
                } else {
                    Log.d("xinchen pay not paid: " + result);
                    payListener.payFail();
                }
            }
        });
    }
}
