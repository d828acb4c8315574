package com.velvonex.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velvonex.base.bean.LoginInfo;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.base.url.RequestUrl;
import com.velvonex.core.callback.CallBackListener;
import com.velvonex.core.callback.PayListener;

import org.cocos2dx.javascript.AppHarness;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.SdkServer;

/** Issue 5, job 4: the SDK's own account path (SwitchXinChenUtil) through the server. */
@RunWith(RobolectricTestRunner.class)
public class SwitchXinChenUtilTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private SdkServer server;

    @Before
    public void setUp() {
        AppHarness.reset();
        server = AppHarness.server();
        server.reset();
    }

    /** The login's answer: the LoginInfo, or "code msg" of onFailure. */
    private Object login() {
        AtomicReference<Object> answer = new AtomicReference<>();
        SwitchXinChenUtil.getInstance().login(ctx, new CallBackListener<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                answer.set(loginInfo);
            }

            @Override
            public void onFailure(int code, String msg) {
                answer.set(code + " " + msg);
            }
        });
        AppHarness.idleUntil(() -> answer.get() != null, 5000);
        return answer.get();
    }

    /** The pay's answer: "paid <number>" or "fail". */
    private String pay(String accessToken, Order order) {
        UserInfo user = new UserInfo();
        user.setAccessToken(accessToken);
        AtomicReference<String> answer = new AtomicReference<>();
        SwitchXinChenUtil.getInstance().pay(ctx, user, order, new PayListener() {
            @Override
            public void paySuccess(String velvonexOrderId) {
                answer.set("paid " + velvonexOrderId);
            }

            @Override
            public void payFail() {
                answer.set("fail");
            }
        });
        AppHarness.idleUntil(() -> answer.get() != null, 5000);
        return answer.get();
    }

    @Test
    public void loginGivesAnAuthorizeCodeForTheDevicesOwnAccount() throws Exception {
        LoginInfo first = (LoginInfo) login();
        LoginInfo again = (LoginInfo) login();
        assertNotEquals(first.getAuthorizeCode(), again.getAuthorizeCode());
        assertEquals(1, first.getLoginParams().getInt("is_first"));
        // The game server's check of either code finds the same user.
        String user = new JSONObject(server.loginResponse(first.getAuthorizeCode())).getString("user_id");
        assertEquals(user, new JSONObject(server.loginResponse(again.getAuthorizeCode())).getString("user_id"));
    }

    @Test
    public void loginWithoutTheServerGoesToOnFailure() {
        RequestUrl.BASE_URL = "http://127.0.0.1:1";
        String failure = (String) login();
        assertTrue(failure, failure.startsWith("0 ") && failure.length() > 2);
    }

    @Test
    public void payReportsTheServersAnswerForTheOrder() throws Exception {
        LoginInfo login = (LoginInfo) login();
        String token = new JSONObject(server.loginResponse(login.getAuthorizeCode())).getString("access_token");
        Order order = new Order();
        order.setMoney(600);
        order.setCpOrderId("cp-x");
        assertEquals("fail", pay(token, order));
        assertNull(order.getVelvonexOrderId());

        Field paid = SdkServer.class.getDeclaredField("ordersPaid");
        paid.setAccessible(true);
        paid.setBoolean(null, true);
        try {
            String answer = pay(token, order);
            assertEquals("paid " + order.getVelvonexOrderId(), answer);
            assertFalse(order.getVelvonexOrderId().isEmpty());
        } finally {
            paid.setBoolean(null, false);
        }
    }
}
