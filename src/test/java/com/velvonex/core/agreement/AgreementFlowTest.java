/*
 * Robolectric tests that drive AgreementAction.dealAgreement, then click the dialogs' buttons by
 * id name and check which dialog is on top, what its web page loaded and which callbacks the
 * listener got. Each test starts from AppHarness.reset and a freshly launched AppActivity. setUp
 * then stores the four urls and turns all three switches on. Tests that need other settings
 * overwrite them, through switches or direct saves of the agreed url and flags, before the first
 * deal call.
 */
package com.velvonex.core.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.ViewGroup;

import com.velvonex.base.bean.ConfigInfo;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.webview.BaseWebView;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppHarness;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The agreement dialogs at init (non-active) and on showPrivacy (active). */
@RunWith(RobolectricTestRunner.class)
public class AgreementFlowTest {
    private static final String PRIVACY = "http://127.0.0.1:18620/page/privacy";
    private static final String TEMPLATE = "http://127.0.0.1:18620/page/privacy_template";
    private static final String REGISTER = "http://127.0.0.1:18620/page/register";
    private static final String PERMISSION = "http://127.0.0.1:18620/page/permission";

    private AppActivity activity;
    /**
     * The listener appends one entry per callback, so the list's contents show both the order and
     * the count of agree and disagree calls.
     */
    private final List<String> answers = new ArrayList<>();
    private final AgreementListener listener = new AgreementListener() {
        @Override
        public void agree() {
            answers.add("agree");
        }

        @Override
        public void disagree() {
            answers.add("disagree");
        }
    };

    @Before
    public void setUp() {
        AppHarness.reset();
        activity = AppHarness.launch();
        ConfigInfo.UrlInfo urls = new ConfigInfo.UrlInfo();
        urls.setPrivacyUrl(PRIVACY);
        urls.setPrivacyTemplateUrl(TEMPLATE);
        urls.setRegisterUrl(REGISTER);
        urls.setPermissionAgreementUrl(PERMISSION);
        SharedPreferencesHelper.save(activity, urls);
        switches(true, true, true);
    }

    /**
     * Saves a fresh SwitchInfo, so each call replaces all three switches at once rather than
     * changing just one.
     */
    private void switches(boolean showPrivacy, boolean showUserProtocol, boolean reShowPrivacy) {
        ConfigInfo.SwitchInfo switchInfo = new ConfigInfo.SwitchInfo();
        switchInfo.setShowPrivacy(showPrivacy);
        switchInfo.setShowUserProtocol(showUserProtocol);
        switchInfo.setReShowPrivacy(reShowPrivacy);
        SharedPreferencesHelper.save(activity, switchInfo);
    }

    /**
     * Idling the main looper runs the work the flow posted, so the dialog it shows is already on
     * screen when the caller asserts.
     */
    private void deal(boolean isActiveCall) {
        AgreementAction.getInstance(activity).dealAgreement(listener, isActiveCall);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The web page that the dialog added into the view with that id. */
    private static BaseWebView page(String rootId) {
        // Only the direct children of the view found in the top window are searched; the first
        // BaseWebView among them is returned.
        ViewGroup root = (ViewGroup) AppHarness.find(rootId);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof BaseWebView) {
                return (BaseWebView) root.getChildAt(i);
            }
        }
        throw new AssertionError("no web page in " + rootId);
    }

    @Test
    public void initAsksPrivacyThenUserProtocolAndRemembersTheAnswers() {
        deal(false);
        assertTrue(AppHarness.topDialog() instanceof PrivacyDetailDialog);
        // On the non-active path the detail page loads the template url, not the plain privacy
        // url.
        assertEquals(TEMPLATE, shadowOf(page("jh_rl_root")).getLastLoadedUrl());
        AppHarness.click("jh_agree");
        assertTrue(AppHarness.topDialog() instanceof UserProtocolDialog);
        assertEquals(REGISTER, shadowOf(page("jh_rl_content")).getLastLoadedUrl());
        // Agreeing to the privacy detail alone gives no callback; the listener hears only after
        // the user protocol is agreed too.
        assertTrue(answers.isEmpty());
        AppHarness.click("jh_agree");
        assertEquals(List.of("agree"), answers);
        assertNull(AppHarness.topDialog());

        // A second init with both answers stored calls agree at once and shows no dialog.
        deal(false);
        assertEquals(List.of("agree", "agree"), answers);
        assertNull(AppHarness.topDialog());
    }

    @Test
    public void closingThePrivacyDetailWarnsAndTheWarningLeadsOn() {
        deal(false);
        AppHarness.click("jh_close");
        assertTrue(AppHarness.topDialog() instanceof PrivacyWarningDialog);
        AppHarness.click("jh_privacy_agreement_detail");
        assertTrue(AppHarness.topDialog() instanceof PrivacyDetailDialog);
        // Closing the detail again returns to the warning, whose agree button then moves on to the
        // user protocol, still without a callback.
        AppHarness.click("jh_close");
        AppHarness.click("jh_agree");
        assertTrue(AppHarness.topDialog() instanceof UserProtocolDialog);
        assertTrue(answers.isEmpty());
    }

    @Test
    public void aChangedPrivacyUrlAsksAgainThroughTheUpdateTipsOnly() {
        // A stored agreed url that differs from the configured PRIVACY url, with the agreed flag
        // set, makes init show the update tips instead of the first-time detail.
        SharedPreferencesHelper.save(activity, "PRIVACY_PROTOCOL", "http://127.0.0.1:18620/page/privacy_v1");
        SharedPreferencesHelper.save(activity, "IS_PRIVACY_AGREED", true);
        deal(false);
        assertTrue(AppHarness.topDialog() instanceof PrivacyUpdateTipsDialog);
        AppHarness.click("jh_privacy_agreement_detail");
        assertTrue(AppHarness.topDialog() instanceof PrivacyDetailDialog);
        AppHarness.click("jh_close");
        assertTrue(AppHarness.topDialog() instanceof PrivacyUpdateTipsDialog);
        AppHarness.click("jh_agree");
        // After an update the user protocol (never agreed here) is not asked.
        assertEquals(List.of("agree"), answers);
        assertNull(AppHarness.topDialog());
        // Agreeing through the tips overwrites the stored url with the current privacy url, so the
        // next start sees no change.
        assertEquals(PRIVACY, SharedPreferencesHelper.getString(activity, "PRIVACY_PROTOCOL"));
    }

    @Test
    public void theSwitchesDecideWhichDialogsShow() {
        // With both dialog switches off the flow agrees at once, even though nothing was agreed
        // before.
        switches(false, false, true);
        deal(false);
        assertEquals(List.of("agree"), answers);
        assertNull(AppHarness.topDialog());

        // Without re-show a changed url of an agreed privacy policy goes on to the user protocol.
        switches(true, true, false);
        SharedPreferencesHelper.save(activity, "PRIVACY_PROTOCOL", "http://127.0.0.1:18620/page/privacy_v1");
        deal(false);
        assertTrue(AppHarness.topDialog() instanceof UserProtocolDialog);
    }

    @Test
    public void showPrivacyShowsTheDetailWithTheAgreeUrlsEveryTime() throws Exception {
        SharedPreferencesHelper.save(activity, "IS_PRIVACY_AGREED", true);
        SharedPreferencesHelper.save(activity, "IS_USER_PROTOCOL_AGREED", true);
        // Two passes: the active call shows the detail each time, and the answers grow by one per
        // pass (1, then 2).
        for (int shown = 1; shown <= 2; shown++) {
            deal(true);
            assertTrue(AppHarness.topDialog() instanceof PrivacyDetailDialog);
            // The page's script interface is registered as "unionMessage"; getAgreeUrl returns a
            // JSON object holding the privacy and permission urls.
            AgreementJsImpl js = (AgreementJsImpl) shadowOf(page("jh_rl_root")).getJavascriptInterface("unionMessage");
            JSONObject urls = new JSONObject(js.getAgreeUrl());
            assertEquals(PRIVACY, urls.getString("privacy_agreement_url"));
            assertEquals(PERMISSION, urls.getString("permission_agreement_url"));
            AppHarness.click("jh_agree");
            assertEquals(shown, answers.size());
            assertNull(AppHarness.topDialog());
        }
        // An active call makes the next start ask for the user protocol again.
        assertFalse(SharedPreferencesHelper.getBoolean(activity, "IS_USER_PROTOCOL_AGREED"));
    }

    /** Before any config is stored the flow agrees at once and keeps the agreed url. */
    @Test
    public void withNoConfigStoredTheFlowAgreesAndKeepsTheAgreedUrl() {
        // Empties the "velvonex_sdk" preferences file, then stores only the agreed url, so no url
        // or switch config is left.
        activity.getSharedPreferences("velvonex_sdk", 0).edit().clear().commit();
        SharedPreferencesHelper.save(activity, "PRIVACY_PROTOCOL", PRIVACY);
        deal(false);
        assertEquals(List.of("agree"), answers);
        assertEquals(PRIVACY, SharedPreferencesHelper.getString(activity, "PRIVACY_PROTOCOL"));
    }

    /** A flow started from a new Activity, after the first is gone, shows its dialogs there. */
    @Test
    public void aFlowFromANewActivityShowsItsDialogsThere() {
        deal(true);
        AppHarness.click("jh_agree");
        // Destroying the first activity before building a plain one checks that the singleton does
        // not keep showing dialogs on the old activity.
        AppHarness.controller().destroy();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementAction.getInstance(next).dealAgreement(listener, true);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's context wraps an activity; its base context must be the new activity passed
        // to getInstance.
        assertSame(next, ((ContextWrapper) AppHarness.topDialog().getContext()).getBaseContext());
    }
}
