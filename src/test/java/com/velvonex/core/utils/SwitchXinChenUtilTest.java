package com.velvonex.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.base.url.RequestUrl;
import com.velvonex.base.utils.DeviceInfo;
import com.velvonex.core.callback.PayListener;

import org.cocos2dx.javascript.AppHarness;
import org.cocos2dx.javascript.JSBinding;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import stub.server.SdkServer;

/** JuHeProject's Xinchen path (SwitchXinChenUtil) through the server. */
@RunWith(RobolectricTestRunner.class)
public class SwitchXinChenUtilTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * True when any log entry under that tag has a message starting with the prefix.
     */
    private static boolean logged(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(prefix));
    }

    /** A fresh run with the app's login and the server's pay Xinchen switches, launched and inited. */
    private void start(boolean xinchenLogin, boolean xinchenPay) {
        AppHarness.reset();
        AppHarness.server().setSwitch("whether_use_xinchen_pay", xinchenPay);
        // The flag goes into the package's meta-data before launch, so it is already set when the
        // app starts and inits.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName())
                .applicationInfo.metaData.putBoolean("JH_XINCHEN_LOGIN", xinchenLogin);
        AppHarness.launch();
        AppHarness.initSdk();
    }

    /** JSBinding.login as the game calls it; the script it answers. */
    private static String jsLogin() {
        JSBinding.login();
        // Waits up to 10 s for the bridge to record a script, then returns the first one recorded
        // since reset.
        AppHarness.idleUntil(() -> !AppHarness.scripts().isEmpty(), 10000);
        return AppHarness.scripts().get(0);
    }

    /** The game server's answer for the code of a successful JSBinding.login. */
    private static JSONObject loginResponse() throws Exception {
        String script = jsLogin();
        assertTrue(script, script.startsWith("NativeCallback.SDKMgr.onLoginSuccess(\""));
        // Splitting on quotes leaves the code at index 1, e.g. onLoginSuccess("abc") gives "abc";
        // the server maps it to its login response.
        return new JSONObject(AppHarness.server().loginResponse(script.split("\"")[1]));
    }

    @Test
    public void loginWithTheAppsSwitchAnswersTheDevicesCode() throws Exception {
        start(true, false);
        // With the app's Xinchen login on, the server identifies the user as "device_" plus the
        // device's ud, and the QC SDK logs no login.
        assertEquals("device_" + DeviceInfo.getUd(ctx), loginResponse().getString("unique_id"));
        assertFalse(logged("QcSmallSdk", "login"));
    }

    @Test
    public void loginWithoutTheServerTellsTheGameItFailed() {
        start(true, false);
        // Pointing the base url at a local port with nothing listening makes the login request
        // fail, so the game gets onLoginFailure.
        RequestUrl.BASE_URL = "http://127.0.0.1:1";
        assertEquals("NativeCallback.SDKMgr.onLoginFailure()", jsLogin());
    }

    @Test
    public void payWithTheServersSwitchAnswersUnpaidWithoutQc() throws Exception {
        ctx.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE; // so Log.d shows the answer
        start(false, true); // QC login: LongruiChannelAPI.onLoginResponse needs its extra data
        JSBinding.loginResponse(loginResponse().toString());
        JSBinding.pay("{\"price\":6,\"order_id\":\"cp-x\",\"goods_id\":\"g\",\"goods_name\":\"G\",\"num\":1,"
                + "\"goods_desc\":\"d\",\"pay_callback\":\"cb\",\"extra\":\"x\"}");
        // Waits for the debug log reporting an unpaid answer with status code 1, then checks that
        // the QC SDK never logged a buy.
        AppHarness.idleUntil(() -> logged("velvonex", "xinchen pay not paid: ResponseResult{statusCode=1"), 10000);
        assertFalse(logged("QcSmallSdk", "buy "));
    }

    @Test
    public void aPaidAnswerGivesTheServersNumber() throws Exception {
        start(true, false);
        UserInfo user = new UserInfo();
        user.setAccessToken(loginResponse().getString("access_token"));
        Order order = new Order();
        String[] answer = new String[1];
        // Sets the server's static ordersPaid flag through reflection; the finally block clears it
        // again even if the wait times out.
        Field paid = SdkServer.class.getDeclaredField("ordersPaid");
        paid.setAccessible(true);
        paid.setBoolean(null, true);
        try {
            SwitchXinChenUtil.getInstance().pay(ctx, user, order, new PayListener() {
                @Override
                public void paySuccess(String velvonexOrderId) {
                    answer[0] = velvonexOrderId;
                }

                @Override
                public void payFail() {
                    answer[0] = "fail";
                }
            });
            AppHarness.idleUntil(() -> answer[0] != null, 5000);
        } finally {
            paid.setBoolean(null, false);
        }
        // The id passed to paySuccess starts with "VX" and is also written onto the order object.
        assertTrue(answer[0], answer[0].startsWith("VX") && answer[0].equals(order.getVelvonexOrderId()));
    }
}
