/*
 * Robolectric tests that drive the game's script entry points and read the recorded AppLog calls
 * to see what the Toutiao adapter reports. They cover the init parameters, a single registration
 * before the user id across repeated logins, the events of a role upload, pause and resume, a
 * purchase amount scaled down to yuan, and the mapping of endPlay results, with unknown events
 * passed through unchanged.
 */
package com.qc.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.qc.qcsmallsdk.QcSmallApi;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppHarness;
import org.cocos2dx.javascript.JSBinding;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

/** The Toutiao media adapter as QcSmallApi drives it, and the AppLog calls it makes. */
@RunWith(RobolectricTestRunner.class)
public class ToutiaoLogicMediaTest {
    /**
     * The role JSON as the script uploads it; level 12 and gold 300 are what the gameInitInfo
     * record is matched on.
     */
    private static final String ROLE = "{\"svr_id\":\"s1\",\"svr_name\":\"One\",\"role_id\":\"r1\",\"role_name\":\"Hero\","
            + "\"level\":12,\"reborn_lv\":0,\"vip\":3,\"gold\":300,\"family_name\":\"Clan\",\"create_tsp\":1,"
            + "\"update_tsp\":2,\"sp_svr_id\":\"s1\",\"sp_svr_open_tsp\":3,\"fight_value\":99,\"report_type\":1}";
    private AppActivity activity;

    @Before
    public void setUp() {
        AppHarness.reset();
        activity = AppHarness.launch();
    }

    /**
     * Keeps the recorded AppLog lines that start with prefix, in call order.
     */
    private static List<String> records(String prefix) {
        return AppLog.records().stream().filter(r -> r.startsWith(prefix)).collect(Collectors.toList());
    }

    /**
     * Logs in again and waits up to 10 s until count success callbacks have reached the script in
     * total, so count is the running total.
     */
    private static void login(int count) {
        JSBinding.login();
        AppHarness.idleUntil(() -> AppHarness.scripts().stream()
                .filter(s -> s.startsWith("NativeCallback.SDKMgr.onLoginSuccess")).count() == count, 10000);
    }

    @Test
    public void initLoginRoleAndLifecycleAreReported() throws Exception {
        AppHarness.initSdk();
        assertEquals(records("init"), List.of("init appId=556677 channel=toutiao uriConfig=0 enablePlay=true"));

        login(1);
        // The second login must set the same unique id again and must not register again.
        login(2);
        List<String> ids = records("setUserUniqueID ");
        assertEquals(2, ids.size());
        assertEquals(ids.get(0), ids.get(1));
        assertEquals(List.of("onEventRegister regist true"), records("onEventRegister"));
        assertTrue(AppLog.records().indexOf("onEventRegister regist true") < AppLog.records().indexOf(ids.get(0)));

        JSBinding.upload(ROLE);
        assertEquals(1, records("gameInitInfo 12 gold 300 {").size());
        assertTrue(records("gameInitInfo").get(0).contains("role_id=r1"));
        assertEquals(1, records("onEventV3 enterServer {").size());

        // The last two records show pause and resume forwarded with the activity's simple name.
        AppHarness.controller().pause().resume();
        List<String> all = AppLog.records();
        assertEquals(List.of("onPause AppActivity", "onResume AppActivity"), all.subList(all.size() - 2, all.size()));
    }

    @Test
    public void paidBuyReportsAPurchaseInYuan() throws Exception {
        // Sets QcSmallApi's static buyPaid flag to true by reflection before init runs.
        Field paid = QcSmallApi.class.getDeclaredField("buyPaid");
        paid.setAccessible(true);
        paid.setBoolean(null, true);
        AppHarness.initSdk();
        login(1);
        // The authorize code is the text between the first pair of double quotes in the first
        // script call.
        String code = AppHarness.scripts().get(0).split("\"")[1];
        // Passes the harness server's answer for that code back through the script entry before
        // role upload and pay.
        JSBinding.loginResponse(AppHarness.server().loginResponse(code));
        JSBinding.upload(ROLE);
        JSBinding.pay("{\"price\":1999,\"order_id\":\"cp-1\",\"goods_id\":\"g1\",\"goods_name\":\"Gems\",\"num\":2,"
                + "\"goods_desc\":\"d\",\"pay_callback\":\"http://127.0.0.1/notify\",\"extra\":\"e\"}");
        AppHarness.idleUntil(() -> !records("onEventPurchase").isEmpty(), 10000);
        String purchase = records("onEventPurchase").get(0);
        assertTrue(purchase, purchase.startsWith("onEventPurchase gold Gems g1 2 "));
        // A price of 1999 ends as 19: divided by 100 with the remainder dropped.
        assertTrue(purchase, purchase.endsWith(" ￥ true 19"));
    }

    @Test
    public void endPlayResultsMapAndUnknownEventsPassThrough() throws Exception {
        // Built directly, without init, to test the event mapping on its own.
        ToutiaoLogicMedia media = new ToutiaoLogicMedia();
        for (String result : new String[]{"success", "fail", "uncompleted", "draw"}) {
            media.onLogEvent(activity, "endPlay", new JSONObject().put("method", "pvp").put("result", result).put("duration", 30));
        }
        media.onLogEvent(activity, "levelUp", new JSONObject().put("level", 5));
        media.onLogEvent(activity, "levelUp", null);
        // draw is not a known result, so it maps to UNCOMPLETED just as uncompleted does.
        assertEquals(List.of("SUCCESS", "FAIL", "UNCOMPLETED", "UNCOMPLETED"), records("endPlay pvp ").stream()
                .map(r -> r.split(" ")[2]).collect(Collectors.toList()));
        // Events without special handling go to onEventV3 with their params as JSON, and with no
        // params when null is passed.
        assertEquals(List.of("onEventV3 levelUp {\"level\":5}", "onEventV3 levelUp"), records("onEventV3 levelUp"));
    }
}
