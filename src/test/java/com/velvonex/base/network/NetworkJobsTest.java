/*
 * Drives the SDK's network layer against the SdkServer that AppHarness provides, under
 * Robolectric. It covers raw HttpRequest posts, the HttpHelperUtils calls (oauth, user info,
 * orders, announcement, config, log upload) and the box flow. In that flow a server answer makes
 * HttpHelper open BoxWebActivity, and the page's script messages then either resend the kept
 * request or close it. Requests answer asynchronously, so the helpers start a call, store its
 * single answer in an AtomicReference and idle the main looper until it is set. HttpHelper's
 * static box state (alreadyHaveBoxUrl, the kept code, URL, params and callback) is what links a
 * request to the page opened for it.
 */
package com.velvonex.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.WebView;

import com.velvonex.base.bean.Announcement;
import com.velvonex.base.bean.ConfigInfo;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.User;
import com.velvonex.base.db.DBHelper;
import com.velvonex.base.db.UserDao;
import com.velvonex.base.network.base.CallBack;
import com.velvonex.base.network.base.HttpRequest;
import com.velvonex.base.network.base.ResponseFailure;
import com.velvonex.base.network.base.ResponseSuccess;
import com.velvonex.base.url.RequestUrl;
import com.velvonex.base.utils.Base64;
import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.webview.BoxJsInterfaceImpl;
import com.velvonex.base.webview.BoxWebActivity;
import com.velvonex.core.utils.TemporaryLogUtil;

import org.cocos2dx.javascript.AppHarness;
import org.cocos2dx.javascript.JSBinding;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import stub.server.SdkServer;

/** The SDK's requests against the server stand-in, and the box flow. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private SdkServer server;
    /**
     * Suffix that oauth appends to each account's auth code, so the same account can log in
     * repeatedly with a new code each time; the server refuses a code used twice, as the oauth
     * test shows.
     */
    private int nonce;

    /**
     * The harness is reset before its server is fetched and reset, so each test starts from a
     * freshly reset harness and server.
     */
    @Before
    public void setUp() {
        AppHarness.reset();
        server = AppHarness.server();
        server.reset();
    }

    /**
     * Turns an HttpCallBack-style HttpHelperUtils call into a blocking one: the call is started
     * with the reference's setter as its callback, and the main looper is idled for up to 5000
     * until an answer is present.
     */
    private static <T> ResponseResult<T> call(Consumer<HttpCallBack<T>> request) {
        AtomicReference<ResponseResult<T>> answer = new AtomicReference<>();
        // HttpCallBack has a single method (onFinished, as the config test calls it), so a method
        // reference to set can serve as the callback.
        request.accept(answer::set);
        AppHarness.idleUntil(() -> answer.get() != null, 5000);
        return answer.get();
    }

    /** A raw request; answers the ResponseSuccess or ResponseFailure. */
    private Object request(String url, TreeMap<String, Object> params) {
        // Sends through HttpRequest's builder directly and checks two rules of its callbacks: no
        // answer is delivered synchronously inside execute, and the answer arrives on the main
        // looper. onMain records which looper the callback ran on.
        AtomicReference<Object> answer = new AtomicReference<>();
        AtomicReference<Boolean> onMain = new AtomicReference<>();
        // The code and validation headers are left empty here; in the box flow the resend carries
        // the box code and the receipt in them.
        new HttpRequest.HttpRequestBuilder().addContext(ctx).addUrl(url).addParams(params)
                .addCodeHeader("").addValidationHeader("").execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        // Recorded on both paths, so the check after the wait covers success and
                        // failure alike.
                        onMain.set(Looper.myLooper() == Looper.getMainLooper());
                        answer.set(result);
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        onMain.set(Looper.myLooper() == Looper.getMainLooper());
                        answer.set(result);
                    }
                });
        // Checked right after execute: an answer already set here would mean the callback ran
        // synchronously instead of being posted to the main looper.
        assertNull("answered before the main looper ran", answer.get());
        AppHarness.idleUntil(() -> answer.get() != null, 5000);
        assertTrue(onMain.get());
        return answer.get();
    }

    /**
     * Builds the login_code the server expects: Base64 of the JSON {"auth_code": authCode}.
     * authCode is pasted in unescaped, so it must not contain quotes.
     */
    private static String loginCode(String authCode) {
        return Base64.encode(("{\"auth_code\":\"" + authCode + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private ResponseResult<JSONObject> oauth(String account) {
        // With nonce starting at 0, oauth("acc") sends "acc.n0" and then "acc.n1". These are two
        // distinct codes, and the user found afterwards is named "acc".
        return oauthWith(loginCode(account + ".n" + nonce++));
    }

    private ResponseResult<JSONObject> oauthWith(String loginCode) {
        return call(cb -> HttpHelperUtils.oauth(ctx, loginCode, cb));
    }

    /**
     * Places an order of money 600 with the given token, passing null and -1 for the two middle
     * arguments as every call in this class does.
     */
    private ResponseResult<JSONObject> initOrder(String token) {
        return call(cb -> HttpHelperUtils.initOrder(ctx, order(600), null, -1, token, cb));
    }

    /**
     * data.extra is itself a JSON string, so it is parsed a second time before access_token is
     * read. If oauth failed, getData is null and this throws.
     */
    private String token(ResponseResult<JSONObject> oauth) throws Exception {
        return new JSONObject(oauth.getData().getString("extra")).getString("access_token");
    }

    /**
     * Every order shares the cp order id "cp-1"; the order test shows the server still numbers
     * each one separately.
     */
    private static Order order(int money) {
        Order order = new Order();
        order.setMoney(money);
        order.setCpOrderId("cp-1");
        return order;
    }

    /** The box page's real-name request, with an id card number of someone that old. */
    private JSONObject realName(String token, int age) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("access_token", token);
        params.put("real_name", "张三");
        // The embedded birth date is today minus age years minus one more day, formatted yyyyMMdd.
        // The holder therefore turned that age yesterday: age 30 gives the date 30 years and one
        // day before the run.
        params.put("id_card", "110101" + LocalDate.now().minusYears(age).minusDays(1)
                .format(DateTimeFormatter.BASIC_ISO_DATE) + "123X");
        // The cast assumes success; a ResponseFailure here fails the test with a
        // ClassCastException.
        return ((ResponseSuccess) request(RequestUrl.BASE_URL + "/profile/auth", params)).getResponseContent();
    }

    /** The box page HttpHelper opened: started from its intent, answering as its script would. */
    private static BoxJsInterfaceImpl openedBox() {
        // Takes the next activity the application was asked to start, which must be
        // BoxWebActivity, and builds it from that same intent so its extras reach it. The returned
        // object is the interface registered as unionMessage, whose postMessage plays the part of
        // the page's script.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BoxWebActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the web view exists and
        // has loaded its URL before it is inspected.
        BoxWebActivity page = Robolectric.buildActivity(BoxWebActivity.class, intent).setup().get();
        WebView webView = page.findViewById(ResourceUtils.getId(page, "wv_box"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(HttpHelper.getBoxUrl() + "?user="));
        return (BoxJsInterfaceImpl) shadowOf(webView).getJavascriptInterface("unionMessage");
    }

    @Test
    public void httpRequestPostsTheParamsAndAnswersOnTheMainThread() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("login_code", loginCode("acc.n1"));
        ResponseSuccess ok = (ResponseSuccess) request(RequestUrl.BASE_URL + "/oauth", params);
        // A first login of a fresh account answers status 1 with is_first 1 in data.
        assertEquals(1, ok.getResponseContent().optInt("status"));
        assertEquals(1, ok.getResponseContent().optJSONObject("data").optInt("is_first"));
    }

    @Test
    public void aBadBodyOrNoServerFailsWithAMessage() {
        // /page/privacy answers with a page rather than JSON, so HttpRequest reports a failure
        // with a message instead of a success.
        ResponseFailure html = (ResponseFailure) request(RequestUrl.BASE_URL + "/page/privacy", new TreeMap<>());
        assertFalse(html.getMessage().isEmpty());
        // Nothing normally listens on port 1 of the loopback address, so the connection fails.
        // BASE_URL is static, so everything built from it afterwards in this test, including
        // oauthWith below, goes there.
        RequestUrl.BASE_URL = "http://127.0.0.1:1";
        ResponseFailure none = (ResponseFailure) request(RequestUrl.BASE_URL + "/oauth", new TreeMap<>());
        assertFalse(none.getMessage().isEmpty());
        // HttpHelper's callers read that as status 0 without data (oauth's failure).
        ResponseResult<JSONObject> oauth = oauthWith(loginCode("a.b"));
        assertEquals(0, oauth.getStatusCode());
        assertNull(oauth.getData());
        assertFalse(oauth.getMessage().isEmpty());
    }

    @Test
    public void oauthKeepsOneUserPerAccountAndGetUserInfoFindsIt() throws Exception {
        // Two logins of one account with different codes: is_first is 1 then 0, and each login
        // gets its own authorize_code. Both carry the same access token, so a single user is kept
        // per account.
        ResponseResult<JSONObject> first = oauth("acc");
        ResponseResult<JSONObject> again = oauth("acc");
        assertEquals(1, first.getData().getInt("is_first"));
        assertEquals(0, again.getData().getInt("is_first"));
        assertNotEquals(first.getData().getString("authorize_code"), again.getData().getString("authorize_code"));
        String token = token(again);
        assertEquals(token(first), token);
        ResponseResult<User> user = call(cb -> HttpHelperUtils.getUserInfo(ctx, token, cb));
        assertEquals(1, user.getStatusCode());
        assertEquals("acc", user.getData().getUserName());
        assertFalse(user.getData().getUserId().isEmpty());
        // status 0: a login code used twice or not Base64 JSON, an unknown token
        String used = loginCode("acc.once");
        assertEquals(1, oauthWith(used).getStatusCode());
        // The identical code sent a second time is refused.
        assertEquals(0, oauthWith(used).getStatusCode());
        // "%%" is not valid Base64, so no JSON can be read from it.
        assertEquals(0, oauthWith("%%").getStatusCode());
        ResponseResult<User> unknown = call(cb -> HttpHelperUtils.getUserInfo(ctx, "nope", cb));
        assertEquals(0, unknown.getStatusCode());
        assertNull(unknown.getData());
    }

    @Test
    public void initOrderGivesANumberAndNotifyUrlPerOrder() throws Exception {
        String token = token(oauth("buyer"));
        // The order answer's data.go object holds the server's order number and its notify URL.
        JSONObject one = initOrder(token).getData().getJSONObject("go");
        ResponseResult<JSONObject> two = initOrder(token);
        assertEquals(1, two.getStatusCode());
        // A plain order answer has no box URL, unlike the box answers kept in the box tests.
        assertFalse(two.hasUrl());
        assertNotEquals(one.getString("number"), two.getData().getJSONObject("go").getString("number"));
        // The notify URL is an http URL that includes that order's own number.
        assertTrue(one.getString("notify").startsWith("http") && one.getString("notify").contains(one.getString("number")));
        assertEquals(0, initOrder("nope").getStatusCode());
    }

    @Test
    public void announcementConfigAndLogUpload() {
        Consumer<HttpCallBack<Announcement>> get = cb -> HttpHelperUtils.getAnnouncement(ctx, "", 0, cb);
        // With no announcement set on the server, the data is null rather than an empty
        // Announcement.
        assertNull(call(get).getData());
        server.setAnnouncement("维护公告", "今晚维护");
        Announcement announcement = call(get).getData();
        assertEquals("维护公告", announcement.getTitle());
        assertEquals("今晚维护", announcement.getContent());

        // Set before getConfig so that the stored SwitchInfo can be checked for it afterwards.
        server.setSwitch("whether_use_xinchen_pay", true);
        AtomicReference<ConfigInfo.UrlInfo> storedFirst = new AtomicReference<>();
        // The wrapping callback reads the stored UrlInfo at the moment the callback runs, which
        // proves getConfig saves the URLs before it answers the caller.
        ResponseResult<JSONObject> config = call(cb -> HttpHelperUtils.getConfig(ctx, result -> {
            storedFirst.set(SharedPreferencesHelper.getObject(ctx, ConfigInfo.UrlInfo.class));
            cb.onFinished(result);
        }));
        assertEquals(1, config.getStatusCode());
        assertTrue(storedFirst.get().getPrivacyUrl().startsWith(RequestUrl.BASE_URL + "/page/"));
        assertFalse(storedFirst.get().getNoticeUrl().isEmpty() || storedFirst.get().getRegisterUrl().isEmpty());
        ConfigInfo.SwitchInfo switches = SharedPreferencesHelper.getObject(ctx, ConfigInfo.SwitchInfo.class);
        // All three privacy switches come back on, along with the pay switch set above.
        assertTrue(switches.isShowPrivacy() && switches.isShowUserProtocol() && switches.isReShowPrivacy());
        assertTrue(switches.getWhetherUseXinchenPay());

        // uploadLog takes no callback, so the wait is on the server's log list gaining "Login:1",
        // the tag and value joined by a colon.
        TemporaryLogUtil.uploadLog(ctx, "Login", 1);
        AppHarness.idleUntil(() -> server.logs().contains("Login:1"), 5000);
    }

    @Test
    public void aBoxAnswerOpensTheBoxPageAndTheResendWithItsReceiptAnswersTheCaller() throws Exception {
        String token = token(oauth("boxer"));
        // The server answers INIT_ORDER with box code 201 instead of the order. HttpHelper then
        // keeps the request and opens the box page.
        server.requireBox(HttpHelperUtils.INIT_ORDER, "201");
        // Counts how often the caller's callback runs; the box flow must answer it exactly once,
        // with the resent request's result.
        AtomicInteger calls = new AtomicInteger();
        AtomicReference<ResponseResult<JSONObject>> answer = new AtomicReference<>();
        HttpHelperUtils.initOrder(ctx, order(600), null, -1, token, result -> {
            calls.incrementAndGet();
            answer.set(result);
        });
        // alreadyHaveBoxUrl turns true once HttpHelper keeps the box answer. From then on it holds
        // the code, the full URL and the params of the request to resend.
        AppHarness.idleUntil(() -> HttpHelper.alreadyHaveBoxUrl, 5000);
        assertEquals("201", HttpHelper.getResponseCode());
        assertEquals(RequestUrl.BASE_URL + HttpHelperUtils.INIT_ORDER, HttpHelper.getUrl());
        assertEquals(token, HttpHelper.getTreeMap().get("access_token"));
        BoxJsInterfaceImpl box = openedBox();
        // The caller is not answered while the box page is open.
        assertNull(answer.get());

        // Real-names the account as a 30-year-old through the page's endpoint; the answer includes
        // the receipt used for the resend.
        JSONObject auth = realName(token, 30).getJSONObject("data");
        assertTrue(auth.getBoolean("is_adult"));
        assertEquals(1, auth.getInt("certification_status"));
        // action 2: resend with the receipt (as validation header, the 201 as code header), close.
        box.postMessage("{\"action\":2,\"data\":{\"receipt\":\"" + auth.getString("receipt") + "\"}}");
        AppHarness.idleUntil(() -> answer.get() != null, 5000);
        // Idles a little longer after the first answer, so a second, duplicate callback would show
        // up in calls.
        AppHarness.idle(200);
        assertEquals(1, calls.get());
        assertEquals(1, answer.get().getStatusCode());
        assertFalse(answer.get().getData().getJSONObject("go").getString("number").isEmpty());
        // The flag is cleared when the flow ends, so a later box answer can open the page again.
        assertFalse(HttpHelper.alreadyHaveBoxUrl);
    }

    /** The box page's own requests, one without a body and a real-name one before getUser. */
    @Test
    public void theBoxPagesRealNameRequestUpdatesTheUserBeforeGetUser() throws Exception {
        // A local user row with this token is stored first, so the page's real-name answer has a
        // row to update.
        String token = token(oauth("namer"));
        User user = new User();
        user.setUserId("u-namer");
        user.setAccessToken(token);
        UserDao.getInstance(ctx).saveUser(user);
        server.requireBox(HttpHelperUtils.INIT_ORDER, "201");
        HttpHelperUtils.initOrder(ctx, order(600), null, -1, token, result -> { });
        AppHarness.idleUntil(() -> HttpHelper.alreadyHaveBoxUrl, 5000);
        BoxJsInterfaceImpl box = openedBox();
        // Both messages go to the same uri and callback; only the second carries the token and id
        // card.
        box.postMessage("{\"action\":3,\"data\":{\"uri\":\"/profile/auth\",\"callback\":\"cb\"}}");
        box.postMessage("{\"action\":3,\"data\":{\"uri\":\"/profile/auth\",\"callback\":\"cb\",\"body\":{\"access_token\":\""
                + token + "\",\"real_name\":\"张三\",\"id_card\":\"110101199001011234\"}}}");
        // The page's request writes certification status 1 onto the stored user; polling the DAO
        // waits for that write.
        AppHarness.idleUntil(() -> UserDao.getInstance(ctx).getLatestLoginUser(0).getCertificationStatus() == 1, 5000);
        // Only the first two and last two characters of the id card are kept, with fourteen stars
        // between: 110101199001011234 is stored as 11**************34.
        assertEquals("11**************34", UserDao.getInstance(ctx).getLatestLoginUser(0).getIdCard());
    }

    @Test
    public void aMinorPastTheLimitGetsTheLimitPageAndThePayStops() throws Exception {
        // Full game flow: launch, init and log in through the JS binding, which answers with a
        // script calling onLoginSuccess("...").
        AppHarness.launch();
        AppHarness.initSdk();
        JSBinding.login();
        AppHarness.idleUntil(() -> AppHarness.scripts().stream().anyMatch(s -> s.contains("onLoginSuccess(")), 10000);
        String script = AppHarness.scripts().stream().filter(s -> s.contains("onLoginSuccess(")).findFirst().get();
        // The text between (" and ") is the login code. The server turns it into the login
        // response, which the game hands back through loginResponse.
        String response = server.loginResponse(script.substring(script.indexOf("(\"") + 2, script.lastIndexOf("\")")));
        JSBinding.loginResponse(response);
        // Real-names the logged-in account as a 12-year-old, so the server marks it a minor.
        JSONObject auth = realName(new JSONObject(response).getString("access_token"), 12);
        assertFalse(auth.getJSONObject("data").getBoolean("is_adult"));

        // A price one above SdkServer.MINOR_LIMIT exceeds what the minor may spend, so the pay
        // answer opens the /box/limit page instead of going on to an order.
        JSBinding.pay("{\"price\":" + (SdkServer.MINOR_LIMIT + 1) + ",\"order_id\":\"cp-9\",\"goods_id\":\"g1\","
                + "\"goods_name\":\"Gems\",\"num\":1,\"goods_desc\":\"d\",\"pay_callback\":\"http://game/cb\",\"extra\":\"x\"}");
        AppHarness.idleUntil(() -> HttpHelper.alreadyHaveBoxUrl, 5000);
        assertEquals(RequestUrl.BASE_URL + "/box/limit", HttpHelper.getBoxUrl());
        // The kept answer itself has status 1; the limit page comes with a successful response.
        assertEquals(1, HttpHelper.getResponseResult().getStatusCode());
        // The limit page's close (action 2 with code 203 makes no resend) hands the result on.
        openedBox().postMessage("{\"action\":2,\"data\":{\"receipt\":\"r\"}}");
        AppHarness.idle(300);
        // After the close, no callback remains kept in HttpHelper.
        assertNull(HttpHelper.getHttpCallBack());
        // No "buy " log under the QcSmallSdk tag and no stored order for cp-9 show that the pay
        // never went on to buying.
        assertTrue(ShadowLog.getLogsForTag("QcSmallSdk").stream().noneMatch(l -> l.msg.startsWith("buy ")));
        try (Cursor orders = DBHelper.getInstance(ctx).getReadableDatabase().query(DBHelper.TABLE_ORDER, null,
                "cp_order_id = ?", new String[]{"cp-9"}, null, null, null)) {
            assertEquals(0, orders.getCount());
        }
    }
}
