/*
 * Robolectric tests of the permission step in the SDK's init, run against AppActivity, which
 * AppHarness resets and relaunches before each test. They check that init asks nothing when all
 * permissions are already granted. They check that a refusal brings up a retry or settings dialog
 * and keeps asking until everything is granted and init finishes. They check that a caller's list
 * is merged with the SDK's own list and only the missing entries are requested. They check that
 * answers with another request code or with empty arrays never reach the callback.
 */
package com.qc.qcsmallsdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.qc.qcsmallsdk.small.SmallManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppHarness;
import org.cocos2dx.javascript.JSBinding;
import org.cocos2dx.javascript.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The QC SDK's permission request at the channel's init. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    /**
     * Granting phone and storage is enough for init to ask nothing; camera only ever comes from a
     * caller's list.
     */
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String CAMERA = Manifest.permission.CAMERA;
    private AppActivity activity;

    @Before
    public void setUp() {
        AppHarness.reset();
        activity = AppHarness.launch();
    }

    @Test
    public void initWithAllGrantedAsksNothingAndGoesOn() {
        shadowOf(activity.getApplication()).grantPermissions(PHONE, STORAGE);
        AppHarness.initSdk();
        // A null last request means no system permission request was made at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(PermissionManager.getInstance().isRequestSdkPermission());
    }

    @Test
    public void refusalOffersRetryAndSettingsUntilGranted() {
        // Only phone is granted, so storage is the one left to ask for.
        shadowOf(activity.getApplication()).grantPermissions(PHONE);
        JSBinding.Init();
        // Runs the looper for up to 10 s, clicking jh_agree whenever a dialog shows it, until a
        // permission request is pending.
        AppHarness.idleUntil(() -> {
            if (AppHarness.topDialog() != null && AppHarness.find("jh_agree") != null) {
                AppHarness.click("jh_agree");
            }
            return AppHarness.pendingPermissions() != null;
        }, 10000);
        PermissionsRequest request = AppHarness.pendingPermissions();
        // 65432 is the code the manager checks; the last test shows that answers with any other
        // code are ignored.
        assertEquals(65432, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        // Stays false while the request is unanswered.
        assertFalse(PermissionManager.getInstance().isRequestSdkPermission());

        // refused (through AppActivity → ChannelApi → LongruiChannelAPI → QcSmallApi): the dialog
        AppHarness.answerPermissions(false);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.get_permission_fail), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.get_permission_fail_tips), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.get_permission_regain),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.get_permission_goto_setting),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // retry: the refused one is asked again
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs the posted work, so the renewed request exists before it is checked.
        AppHarness.idle(0);
        assertArrayEquals(new String[]{STORAGE}, AppHarness.pendingPermissions().requestedPermissions);
        AppHarness.answerPermissions(false);

        // settings: the app's details page; back from it → asked again
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.idle(0);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
        // Opening settings asks for nothing until the activity comes back.
        assertNull(AppHarness.pendingPermissions());
        // Pausing and then resuming acts as the return from settings; the resume triggers the
        // renewed request for storage.
        AppHarness.controller().pause().resume();
        assertArrayEquals(new String[]{STORAGE}, AppHarness.pendingPermissions().requestedPermissions);
        // Init does not complete while storage is still missing.
        assertFalse(AppHarness.sdkInitDone());

        AppHarness.grantPermissions();
        // Granting lets init go on; waits up to 5 s for it to finish.
        AppHarness.idleUntil(AppHarness::sdkInitDone, 5000);
        assertTrue(PermissionManager.getInstance().isRequestSdkPermission());
    }

    @Test
    public void callersListIsJoinedWithTheSdkListAndOnlyMissingOnesAsked() {
        shadowOf(activity.getApplication()).grantPermissions(PHONE);
        // The list is mutable because the manager appends the SDK's entries to it in place.
        List<String> asked = new ArrayList<>(Arrays.asList(CAMERA, PHONE));
        PermissionManager.getInstance().onRequestRunPermission(activity, asked, (code, json) -> { });
        // The caller's order is kept, phone is not added twice, and storage is appended.
        assertEquals(Arrays.asList(CAMERA, PHONE, STORAGE), asked);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Phone is already granted, so only camera and storage reach the system request.
        assertArrayEquals(new String[]{CAMERA, STORAGE}, request.requestedPermissions);
        assertEquals(PermissionManager.PERMISSION_REQUEST_CODE, request.requestCode);
    }

    @Test
    public void onlyAnswersWithItsOwnCodeAreTaken() {
        // No init runs in this test, so the application context is set on SmallManager directly.
        SmallManager.getInstance().setApplicationContext(activity.getApplicationContext());
        List<Integer> codes = new ArrayList<>();
        PermissionManager manager = PermissionManager.getInstance();
        manager.onRequestRunPermission(activity, null, (code, json) -> codes.add(code));
        String[] asked = {PHONE, STORAGE};
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // 1234 is not the manager's code, so this answer must not reach the callback.
        manager.onRequestPermissionsResult(activity, 1234, asked, granted);
        // The right code with empty arrays, as Android reports an interrupted request, also gives
        // no callback.
        manager.onRequestPermissionsResult(activity, 65432, new String[0], new int[0]);
        assertTrue(codes.isEmpty());
        manager.onRequestPermissionsResult(activity, 65432, asked, granted);
        // With both granted and the right code, the callback gets code 1 exactly once.
        assertEquals(Arrays.asList(1), codes);
    }
}
