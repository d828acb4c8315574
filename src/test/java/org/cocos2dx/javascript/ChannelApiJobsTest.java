/*
 * Runs the game's native entry points through JSBinding under Robolectric and checks what reaches
 * the QC channel SDK, the game's script and the app's database. setUp resets and launches the app
 * for each test, and most tests then call AppHarness.initSdk before using JSBinding. Results are
 * read three ways: QC SDK messages logged under the tag QcSmallSdk, scripts the app evaluates
 * (AppHarness.scripts, prefixed NativeCallback.SDKMgr.), and rows of DBHelper's order table.
 * Asynchronous results are awaited with AppHarness.idleUntil, which takes a condition and a time
 * limit in milliseconds.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ViewGroup;

import com.velvonex.base.db.DBHelper;
import com.velvonex.base.db.UserDao;
import com.velvonex.base.widget.dialog.ExitDialog;
import com.velvonex.core.agreement.PrivacyDetailDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's native calls through JSBinding, ChannelApi, the project and the channel.
 * Exit and showPrivacy are called on the engine's GL thread, as the game's script does.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelApiJobsTest {
    /**
     * A role record cut off after "report_type": each caller appends the type and the closing
     * brace, so ROLE + "1}" is a complete object with report_type 1.
     */
    private static final String ROLE = "{\"svr_id\":\"s1\",\"svr_name\":\"S1\",\"role_id\":\"r1\",\"role_name\":\"Hero\","
            + "\"level\":10,\"reborn_lv\":0,\"vip\":2,\"gold\":50,\"family_name\":\"F\",\"create_tsp\":1,"
            + "\"update_tsp\":2,\"sp_svr_id\":\"s1\",\"sp_svr_open_tsp\":3,\"fight_value\":99,\"report_type\":";

    @Before
    public void setUp() {
        // Reset comes before launch so each test's activity starts on a freshly reset harness.
        AppHarness.reset();
        AppHarness.launch();
    }

    /** What the QC SDK stand-in was told, oldest first. */
    private static List<String> qc() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QcSmallSdk")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * A prefix match, so "init" also accepts any longer line that starts with it; tests add a
     * trailing space or argument where they need an exact start.
     */
    private static boolean qcSaid(String prefix) {
        return qc().stream().anyMatch(line -> line.startsWith(prefix));
    }

    /**
     * The prefix is added here, so scripted("onExitSuccess") matches
     * NativeCallback.SDKMgr.onExitSuccess(); tests pass "onExitSuccess()" to require the empty
     * argument list.
     */
    private static boolean scripted(String prefix) {
        return AppHarness.scripts().stream().anyMatch(s -> s.startsWith("NativeCallback.SDKMgr." + prefix));
    }

    private static String login() {
        JSBinding.login();
        // Waits up to 10 s for the app to answer the login with an onLoginSuccess script.
        AppHarness.idleUntil(() -> scripted("onLoginSuccess("), 10000);
        // Takes the first onLoginSuccess script of the run; get() throws if none was recorded.
        String script = AppHarness.scripts().stream().filter(s -> s.contains("onLoginSuccess(")).findFirst().get();
        // Cuts between the first (" and the last "), so
        // NativeCallback.SDKMgr.onLoginSuccess("abc") gives abc.
        return script.substring(script.indexOf("(\"") + 2, script.lastIndexOf("\")"));
    }

    @Test
    public void initRunsTheChannelInitAfterTheAgreement() {
        AppHarness.initSdk();
        assertTrue(qcSaid("init"));
    }

    @Test
    public void loginAnswersTheServersAuthorizeCode() {
        AppHarness.initSdk();
        assertFalse(login().isEmpty());
        // The QC account is new, so the oauth's is_first reports a registration.
        AppHarness.idleUntil(() -> AppHarness.server().logs().contains("Register:1"), 5000);
    }

    /** Logs in and hands JSBinding the game server's answer for the authorize code; returns it. */
    private static JSONObject loginAndRespond() throws JSONException {
        // The code from login() goes to the server's loginResponse, and that answer goes to
        // JSBinding as the game would pass it. A parsed copy is returned so tests can read
        // access_token and user_id.
        String response = AppHarness.server().loginResponse(login());
        JSBinding.loginResponse(response);
        return new JSONObject(response);
    }

    @Test
    public void loginResponseReachesTheChannelAndStoresTheUser() throws Exception {
        AppHarness.initSdk();
        JSONObject response = loginAndRespond();
        // LongruiChannelAPI hands on the access_token of the extra data that the oauth stored.
        assertTrue(qc().toString(), qcSaid("onLoginRsp " + response.getString("access_token")));
        // optString gives "" when user_id is absent, so the wait then only ends if an empty id is
        // stored.
        AppHarness.idleUntil(() -> UserDao.getInstance(AppActivity.app).hasUser(response.optString("user_id")), 10000);
        // An answer holding only access_token and user_id must make loginResponse throw
        // JSONException, so the method reads further fields and lets the parse error through.
        assertThrows(JSONException.class, () -> JSBinding.loginResponse("{\"access_token\":\"t\",\"user_id\":\"u\"}"));
    }

    @Test
    public void payCreatesTheServerOrderAndRecordsTheUnpaidAnswer() throws Exception {
        AppHarness.initSdk();
        loginAndRespond();
        // The pay JSON carries no role. The buy line is expected to show role r1 and server s1,
        // which are ROLE's role_id and svr_id, so this upload comes before pay.
        JSBinding.upload(ROLE + "1}");
        JSBinding.pay("{\"price\":6,\"order_id\":\"cp-1\",\"goods_id\":\"g1\",\"goods_name\":\"Gems\",\"num\":1,"
                + "\"goods_desc\":\"d\",\"pay_callback\":\"http://game/cb\",\"extra\":\"x\"}");
        // payStatus stays null until the order row exists, so this polls for the row's creation.
        AppHarness.idleUntil(() -> payStatus("cp-1") != null, 10000);
        // A pay_status of 0 is the value this test expects for the recorded unpaid answer.
        assertEquals(Integer.valueOf(0), payStatus("cp-1"));
        String buy = qc().stream().filter(l -> l.startsWith("buy ")).findFirst().get();
        // The server's order number and notify url replace the game's.
        assertTrue(buy, buy.contains("money 6 Gems x1 role r1 server s1"));
        // "buy  " with two spaces would mean an empty first field. The game's own pay_callback
        // must not appear as the notify url.
        assertFalse(buy, buy.startsWith("buy  ") || buy.contains("notify http://game/cb"));
    }

    private static Integer payStatus(String cpOrderId) {
        // Looks up the row by the game's order id; try-with-resources closes the cursor on every
        // path.
        try (Cursor cursor = DBHelper.getInstance(AppActivity.app).getReadableDatabase().query(DBHelper.TABLE_ORDER,
                new String[]{"pay_status"}, "cp_order_id = ?", new String[]{cpOrderId}, null, null, null)) {
            // Only the first matching row is read; no row gives null rather than 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : null;
        }
    }

    @Test
    public void uploadPostsTheEventsOfItsType() throws Exception {
        AppHarness.initSdk();
        JSBinding.upload(ROLE + "1}");
        JSBinding.upload(ROLE + "2}");
        JSBinding.upload(ROLE + "3}");
        List<String> events = new ArrayList<>();
        for (String line : qc()) {
            if (line.startsWith("postEvent ")) {
                // Index 10 skips the ten characters of "postEvent ".
                events.add(line.substring(10));
            }
        }
        // The list is compared whole: report types 1, 2 and 3 must post exactly these three events
        // in this order, with no extra or repeated post.
        assertEquals(List.of("enterServer", "roleLogin", "createRole"), events);
    }

    @Test
    public void exitShowsTheGamesExitDialogOnCode101AndAnswersOnCode0() throws Exception {
        AppHarness.initSdk();
        // The lambda returns null because onGLThread takes a callable that yields a value.
        AppHarness.onGLThread(() -> {
            JSBinding.exit();
            return null;
        });
        // Gives the main thread 100 ms to show the dialog before it is checked.
        AppHarness.idle(100);
        assertTrue(AppHarness.topDialog() instanceof ExitDialog);
        assertFalse(scripted("onExitSuccess"));

        // exitDone is a static field of QcSmallApi, so setBoolean takes null as its target.
        // Setting it makes the next exit take the other branch, which the test name gives as code
        // 0.
        java.lang.reflect.Field exitDone = com.qc.qcsmallsdk.QcSmallApi.class.getDeclaredField("exitDone");
        exitDone.setAccessible(true);
        exitDone.setBoolean(null, true);
        AppHarness.onGLThread(() -> {
            JSBinding.exit();
            return null;
        });
        AppHarness.idleUntil(() -> scripted("onExitSuccess()"), 5000);
    }

    @Test
    public void logoutTellsTheGame() {
        AppHarness.initSdk();
        // A login comes first so that logout has a signed-in session to end.
        login();
        JSBinding.logout();
        AppHarness.idleUntil(() -> scripted("onLogoutSuccess()"), 5000);
    }

    @Test
    public void showPrivacyShowsThePrivacyDetail() throws Exception {
        AppHarness.initSdk();
        AppHarness.onGLThread(() -> {
            JSBinding.showPrivacy();
            return null;
        });
        AppHarness.idle(100);
        assertTrue(AppHarness.topDialog() instanceof PrivacyDetailDialog);
    }

    @Test
    public void gettersAnswerFromTheManifestAndTheDevice() throws Exception {
        // Fixed values the test app's configuration must supply.
        assertEquals("10086", JSBinding.getAppId());
        assertEquals("810", JSBinding.getChannelId());
        assertEquals("2001", JSBinding.getPackageId());
        assertEquals("org.cocos2dx.javascript", JSBinding.getAppPackageName());
        assertEquals("1", JSBinding.getAppVersionCode());
        assertEquals("1.0.0", JSBinding.getAppVersionName());
        assertEquals("MIX_YNXF", JSBinding.getGameAgent());
        JSONObject info = new JSONObject(JSBinding.getDeviceInfo());
        for (String key : new String[]{"device_name", "os_type", "net_type", "os_ver", "device_uuid", "user_agent",
                "cpu_model", "ram_size"}) {
            // getString throws JSONException when a key is missing, so a missing key also fails
            // the test.
            String value = info.getString(key);
            assertFalse(key, value.isEmpty() || value.equals("0") || value.equals("null"));
        }
        // The host under Robolectric has no /data partition and may have no network: presence only.
        assertTrue(info.getLong("rom_size") >= 0 && info.has("client_ip") && info.getInt("cpu_amount") > 0);
    }

    @Test
    public void hideSplashRemovesThePlaceholder() {
        ViewGroup content = AppActivity.app.findViewById(android.R.id.content);
        // The count is taken first so the check holds whatever else the content view contains:
        // exactly one child must go.
        int shown = content.getChildCount();
        JSBinding.hideSplash();
        AppHarness.idle(50);
        assertEquals(shown - 1, content.getChildCount());
    }

    @Test
    public void everyLifecycleCallReachesTheChannelSdk() {
        AppActivity app = AppActivity.app;
        // Request code 7 with empty arrays; the QC line is expected to carry the 7.
        app.onRequestPermissionsResult(7, new String[0], new int[0]);
        // Drives the callbacks in this chain's order; onCreate, onStart and onResume already ran
        // when setUp launched the activity.
        AppHarness.controller().newIntent(new Intent()).saveInstanceState(new Bundle())
                .windowFocusChanged(false).pause().stop().restart().start().resume()
                .configurationChange(app.getResources().getConfiguration());
        Intent request = new Intent("pick");
        app.startActivityForResult(request, 3);
        // Delivers a result for the started request so the activity receives onActivityResult.
        org.robolectric.Shadows.shadowOf(app).receiveResult(request, 0, null);
        // Destroy comes last so that onDestroy is logged before the checks below.
        AppHarness.controller().destroy();
        for (String call : new String[]{"onCreate", "onStart", "onResume", "onRequestPermissionsResult 7",
                "onNewIntent", "onSaveInstanceState", "onWindowFocusChanged false", "onPause", "onStop",
                "onRestart", "onConfigurationChanged", "onActivityResult", "onDestroy"}) {
            // The failure message lists every QC line to show which call is missing.
            assertTrue(call + " in " + qc(), qcSaid(call));
        }
    }

    @Test
    public void aLoginAskedForDuringInitRunsWhenInitSucceeds() {
        // Init and login are both called before initSdk, so the login waits and must run once init
        // succeeds, with no init-failure callback.
        JSBinding.Init();
        JSBinding.login();
        AppHarness.initSdk();
        AppHarness.idleUntil(() -> scripted("onLoginSuccess("), 10000);
        assertFalse(scripted("onSDKInitFailure"));
    }

    @Test
    public void aLoginWithoutInitTellsTheGameInitFailed() {
        // No Init was called, so login must report init failure and never reach the QC SDK's
        // login.
        JSBinding.login();
        AppHarness.idleUntil(() -> scripted("onSDKInitFailure()"), 5000);
        assertFalse(qcSaid("login"));
    }

    @Test
    public void aFailedConfigFetchFailsInit() {
        // Config failures are switched off again in finally, even when the wait fails.
        AppHarness.server().setConfigFails(true);
        JSBinding.Init();
        JSBinding.login();
        try {
            // Waits until JSBinding's static isDuringInit flag turns false, meaning the failed
            // init has finished.
            AppHarness.idleUntil(() -> !flag("isDuringInit"), 5000);
        } finally {
            AppHarness.server().setConfigFails(false);
        }
        assertFalse(AppHarness.sdkInitDone());
        assertEquals(null, AppHarness.topDialog());
        // Same as assertFalse: the channel's init must not run after a failed config fetch.
        assertNotEquals(true, qcSaid("init"));
        // The login asked for during init is told that init failed; initFail cleared the
        // running init, so a login now is told so too.
        JSBinding.login();
        // Exactly two failure callbacks are expected: one for the login queued during init and one
        // for this new login.
        AppHarness.idleUntil(() -> AppHarness.scripts().stream().filter(s -> s.contains("onSDKInitFailure()")).count() == 2, 5000);
    }

    private static boolean flag(String name) {
        try {
            // The flag is a static field, so getBoolean reads it with a null target; a missing
            // field surfaces as IllegalStateException.
            java.lang.reflect.Field field = JSBinding.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
