package com.velvonex.core.announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.ViewGroup;

import com.velvonex.base.bean.ConfigInfo;
import com.velvonex.base.utils.SharedPreferencesHelper;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppHarness;
import org.cocos2dx.javascript.JSBinding;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The announcement before login. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    @Before
    public void setUp() {
        AppHarness.reset();
        AppHarness.launch();
    }

    /**
     * Login counts as done once the bridge has recorded a script that calls the game's
     * onLoginSuccess.
     */
    private static boolean loggedIn() {
        return AppHarness.scripts().stream().anyMatch(s -> s.startsWith("NativeCallback.SDKMgr.onLoginSuccess("));
    }

    @Test
    public void theAnnouncementShowsBeforeLoginAndClosingItLetsLoginGoOn() throws Exception {
        AppHarness.server().setAnnouncement("停服维护", "今晚十点停服维护一小时");
        AppHarness.initSdk();
        JSBinding.login();
        AppHarness.idleUntil(() -> AppHarness.topDialog() instanceof AnnouncementDialog, 5000);
        AnnouncementWebView page = (AnnouncementWebView) ((ViewGroup) AppHarness.find("ll_root")).getChildAt(0);
        String noticeUrl = SharedPreferencesHelper.getObject(AppActivity.app, ConfigInfo.UrlInfo.class).getNoticeUrl();
        assertEquals(AppHarness.server().port(), Uri.parse(noticeUrl).getPort());
        assertEquals(noticeUrl, shadowOf(page).getLastLoadedUrl());

        AnnouncementJsImpl js = (AnnouncementJsImpl) shadowOf(page).getJavascriptInterface("unionMessage");
        JSONObject shown = new JSONObject(js.getAnnouncement());
        assertEquals("停服维护", shown.getString("title"));
        assertEquals("今晚十点停服维护一小时", shown.getString("content"));
        // Idling 200 ms lets any pending answers arrive, so a login that went on past the open
        // dialog would show up here.
        AppHarness.idle(200);
        assertFalse(loggedIn());

        // An action of 1 sent through the page's interface closes the dialog; the login then has
        // up to 10 s to finish.
        js.postMessage("{\"action\":1}");
        assertNull(AppHarness.topDialog());
        AppHarness.idleUntil(AnnouncementTest::loggedIn, 10000);
    }

    @Test
    public void withoutAnAnnouncementTheListenerHearsAtOnce() {
        // A one-element array lets the lambda count the calls; the wait ends at exactly one.
        final int[] closed = {0};
        AnnouncementAction.getInstance().getAnnouncement(AppActivity.app, () -> closed[0]++);
        AppHarness.idleUntil(() -> closed[0] == 1, 5000);
        assertNull(AppHarness.topDialog());
    }
}
