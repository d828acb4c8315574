/*
 * Exercises the SDK's web pages under Robolectric on a plain host Activity. It covers BaseJsImpl's
 * postMessage actions on a BaseWebView, the BoxWebActivity that HttpHelper opens when the server
 * answers a request with a box code, and BaseWebView's client serving listed game resources from
 * assets. Script calls are made directly on the Java interface objects. Their effects are read
 * from the shadow web view's last loaded URL, layout params and the host's started activities.
 * Answers to openBox's requests that reach the caller are collected in answers.
 */
package com.velvonex.base.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.tencent.smtt.sdk.WebSettings;
import com.velvonex.base.bean.User;
import com.velvonex.base.db.UserDao;
import com.velvonex.base.network.HttpHelper;
import com.velvonex.base.network.ResponseResult;
import com.velvonex.base.url.RequestUrl;
import com.velvonex.base.utils.DensityUtil;
import com.velvonex.base.utils.GameResourceUtil;
import com.velvonex.base.utils.ResourceUtils;

import org.cocos2dx.javascript.AppHarness;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** The pages' JS interfaces, the box page and the game resources from assets. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Every answer HttpHelper delivers to openBox's requests; while it is empty, the caller has
     * not been answered.
     */
    private final List<ResponseResult<JSONObject>> answers = new ArrayList<>();
    private Activity host;

    @Before
    public void setUp() {
        AppHarness.reset();
        // The host is fully set up (resumed), so it can start the box activity and be finished by
        // a close action.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void basePageAnswersRequestsAndUserAndClosesItsPage() throws Exception {
        BaseWebView view = new BaseWebView(host);
        host.setContentView(view);
        BaseJsImpl js = new BaseJsImpl(host, view, BaseWebView.LOAD_TYPE_ACTIVITY);
        // Action 3 sends a request for the uri with the body as params. The result goes back to
        // the page as a javascript: URL calling the named callback with the answer JSON.
        js.postMessage("{\"action\":3,\"data\":{\"uri\":\"/announcement\",\"body\":{\"type\":\"0\"},\"callback\":\"onAnswer\"}}");
        AppHarness.idleUntil(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).startsWith("javascript:onAnswer({"), 5000);
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("\"status\":1"));
        // A request without a body is sent with no params of its own.
        js.postMessage("{\"action\":3,\"data\":{\"uri\":\"/announcement\",\"callback\":\"onBare\"}}");
        AppHarness.idleUntil(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).startsWith("javascript:onBare({"), 5000);

        // With no stored user, getUser returns an empty string. Once a user is saved, it returns
        // that user's JSON with user_id and access_token.
        assertEquals("", js.getUser());
        User user = new User();
        user.setUserId("u7");
        user.setAccessToken("t7");
        UserDao.getInstance(host).saveUser(user);
        JSONObject shown = new JSONObject(js.getUser());
        assertEquals("u7", shown.getString("user_id"));
        assertEquals("t7", shown.getString("access_token"));

        // Action 1 closes the page; the view was created with LOAD_TYPE_ACTIVITY, so closing
        // finishes the host activity.
        js.postMessage("{\"action\":1}");
        assertTrue(host.isFinishing());
    }

    /** A request on the server path that answers a box page with that code; the page opened for it. */
    private BoxWebActivity openBox(String code) {
        // The server is told to answer /announcement with the given box code. The request goes out
        // with no params and empty code and validation headers, as a first request does.
        AppHarness.server().requireBox("/announcement", code);
        HttpHelper.postRequest(host, RequestUrl.BASE_URL + "/announcement", new TreeMap<>(), "", "", answers::add);
        AppHarness.idleUntil(() -> HttpHelper.alreadyHaveBoxUrl, 5000);
        // getNextStartedActivity consumes the intent, so each later call sees only pages started
        // after this one.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BoxWebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BoxWebActivity.class, intent).setup().get();
    }

    private static BoxJsInterfaceImpl boxJs(BoxWebView page) {
        return (BoxJsInterfaceImpl) shadowOf(page).getJavascriptInterface("unionMessage");
    }

    @Test
    public void boxPageGivesPackageInfoResizesAndClosesWithTheKeptAnswer() throws Exception {
        BoxWebActivity box = openBox("203");
        BoxWebView page = box.findViewById(ResourceUtils.getId(box, "wv_box"));
        // The message argument shows the actual URL if the check fails.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(HttpHelper.getBoxUrl() + "?user="));
        BoxJsInterfaceImpl js = boxJs(page);
        assertEquals("810", new JSONObject(js.getPackageInfo()).getString("channelId"));
        // resize(100) and resize(20) both leave the height at the px for 110 dp, so neither call
        // makes the page shorter than that.
        js.resize(100f);
        assertEquals(DensityUtil.dip2px(box, 110), page.getLayoutParams().height);
        js.resize(20f);
        assertEquals(DensityUtil.dip2px(box, 110), page.getLayoutParams().height);
        // Action 9 gives the page the asked aspect; no insecure content; resumed with its activity.
        page.setRight(320); // Robolectric lays out no web view: the width a layout would give
        // With the width at 320 px, asking for a 100:50 aspect gives a height of 320 × 50 / 100 =
        // 160.
        js.postMessage("{\"action\":9,\"data\":{\"width\":100,\"height\":50}}");
        assertEquals(160, page.getLayoutParams().height);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        assertTrue(shadowOf(page).wasOnResumeCalled());

        // A receipt is resent only for codes 201/202: here the page closes with the kept answer.
        js.postMessage("{\"action\":2,\"data\":{\"receipt\":\"r1\"}}");
        assertTrue(box.isFinishing());
        // The caller gets exactly one answer, the kept box answer itself, which still carries its
        // URL.
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).hasUrl());
    }

    @Test
    public void boxPageResendsTheRequestWithTheReceiptOn201() {
        // Code 201 makes the close resend the kept request with receipt r1 instead of answering
        // the caller.
        BoxWebActivity box = openBox("201");
        boxJs((BoxWebView) box.findViewById(ResourceUtils.getId(box, "wv_box")))
                .postMessage("{\"action\":2,\"data\":{\"receipt\":\"r1\"}}");
        assertTrue(box.isFinishing());
        // The server keeps the box for an unknown receipt: the resend opens the page again.
        AppHarness.idleUntil(() -> HttpHelper.alreadyHaveBoxUrl, 5000);
        // A new page was started for the resend's box answer, and the caller still has no answer.
        assertNotNull(shadowOf(host).getNextStartedActivity());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void baseWebViewServesListedGameResourcesFromAssets() throws Exception {
        BaseWebView view = new BaseWebView(host);
        WebViewClient client = shadowOf(view).getWebViewClient();
        String cdn = GameResourceUtil.getBaseCDNUrl(host);
        // A listed path under the CDN base is served from assets even with a query string. An
        // unlisted file, or the same path on another host, gives null, and the web view then loads
        // it itself.
        WebResourceResponse local = client.shouldInterceptRequest(view, request(cdn + "css/jh_base.css?v=1"));
        assertTrue(new String(local.getData().readAllBytes(), StandardCharsets.UTF_8).startsWith("body {"));
        assertNull(client.shouldInterceptRequest(view, request(cdn + "css/other.css?v=1")));
        assertNull(client.shouldInterceptRequest(view, request(RequestUrl.BASE_URL + "/css/jh_base.css?v=1")));
    }

    private static WebResourceRequest request(String url) {
        // Every method of this proxy returns the parsed Uri, so only getUrl may be called on it;
        // any other method would get a value of the wrong type.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }
}
