/*
 * Tests AccountAction against the harness's server and the local database. saveAccountInfo fetches
 * the profile for a token and stores a User row. UserDao.updateCertificationStatus writes the
 * real-name fields, and getThirdAccountList reads the third_account table only when the manifest
 * meta-data allows it. serverLogin runs a real oauth so the token is one the server knows, and
 * save waits for the callback before the database is read. getLatestLoginUser(n) indexes stored
 * users from the most recent login onward.
 */
package com.velvonex.core.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.os.Bundle;

import com.velvonex.base.bean.ThirdAccountInfo;
import com.velvonex.base.bean.User;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.base.db.DBHelper;
import com.velvonex.base.db.UserDao;
import com.velvonex.base.network.HttpHelperUtils;

import org.cocos2dx.javascript.AppHarness;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/** The account stored after a login response, the third-party account list. */
@RunWith(RobolectricTestRunner.class)
public class AccountActionTest {
    private Application app;

    @Before
    public void setUp() {
        AppHarness.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Logs the account in on the stand-in server: {user_id, access_token}. */
    private String[] serverLogin(String account) throws Exception {
        // Uses java.util.Base64. The nanoTime suffix gives every login code a unique auth_code.
        String loginCode = Base64.getEncoder().encodeToString(
                ("{\"auth_code\":\"" + account + "." + System.nanoTime() + "\"}").getBytes(StandardCharsets.UTF_8));
        JSONObject[] data = new JSONObject[1];
        HttpHelperUtils.oauth(app, loginCode, result -> data[0] = result.getData());
        AppHarness.idleUntil(() -> data[0] != null, 5000);
        // data.extra is a JSON string holding the new user's user_id and access_token.
        JSONObject extra = new JSONObject(data[0].getString("extra"));
        return new String[]{extra.getString("user_id"), extra.getString("access_token")};
    }

    /**
     * saveAccountInfo answers asynchronously with the stored User; the helper waits until that
     * callback has run.
     */
    private User save(String userId, String token) {
        UserInfo info = new UserInfo();
        info.setUserId(userId);
        info.setAccessToken(token);
        User[] saved = new User[1];
        AccountAction.getInstance().saveAccountInfo(app, info, user -> saved[0] = user);
        AppHarness.idleUntil(() -> saved[0] != null, 5000);
        return saved[0];
    }

    @Test
    public void saveAccountInfoStoresTheProfileAndUpdatesTheSameId() throws Exception {
        UserDao dao = UserDao.getInstance(app);
        // In a fresh database there is no user at index 0.
        assertNull(dao.getLatestLoginUser(0));
        // A unique name per run, given age 20 on the server before login, so the fetched profile
        // carries that age.
        String name = "storage" + System.nanoTime();
        AppHarness.server().setAge(name, 20);
        String[] alice = serverLogin(name);

        save(alice[0], alice[1]);
        User stored = dao.getLatestLoginUser(0);
        assertEquals(alice[0], stored.getUserId());
        assertEquals(alice[1], stored.getAccessToken());
        // The fetched profile fills in the name, age, adult flag, an empty phone number and user
        // type 2.
        assertEquals(name, stored.getUserName());
        assertEquals(20, stored.getAge());
        assertTrue(stored.isAdult());
        assertEquals("", stored.getPhoneNumber());
        assertEquals(2, stored.getUserType());

        // A failed fetch (unknown token) still stores id and token.
        assertEquals("u-bad", save("u-bad", "bad-token").getUserId());
        User bare = dao.getLatestLoginUser(0);
        assertEquals("bad-token", bare.getAccessToken());
        // No profile could be fetched for an unknown token, so the user name stays null.
        assertNull(bare.getUserName());

        // Saving the same id again updates its row, which becomes the latest login.
        save(alice[0], alice[1]);
        assertEquals(alice[0], dao.getLatestLoginUser(0).getUserId());
        // The first user is at 0, u-bad at 1 and nothing at 2, so the second save updated the
        // first user's row instead of adding a third.
        assertEquals("u-bad", dao.getLatestLoginUser(1).getUserId());
        assertNull(dao.getLatestLoginUser(2));
    }

    @Test
    public void updateCertificationStatusStoresTheRealNameResult() {
        // Saved with an unknown token only to have a row whose certification fields can be
        // written.
        save("u-cert", "bad-token");
        User user = UserDao.getInstance(app).getLatestLoginUser(0);
        user.setRealName("张三");
        user.setIdCard("11**************1X");
        user.setAdult(true);
        user.setCertificationStatus(1);
        user.setPi("pi-1");
        user.setCertificationFailureTime(2);
        user.setCertificationFailureContent("none");
        UserDao.getInstance(app).updateCertificationStatus(user);

        User stored = UserDao.getInstance(app).getLatestLoginUser(0);
        assertEquals("张三", stored.getRealName());
        assertEquals("11**************1X", stored.getIdCard());
        assertTrue(stored.isAdult());
        assertEquals(1, stored.getCertificationStatus());
        assertEquals("pi-1", stored.getPi());
        assertEquals(2, stored.getCertificationFailureTime());
        assertEquals("none", stored.getCertificationFailureContent());
        // The access token is left as saveAccountInfo stored it.
        assertEquals("bad-token", stored.getAccessToken());
    }

    @Test
    public void thirdAccountListFollowsChannelSwitchAndStore() throws Exception {
        AccountAction action = AccountAction.getInstance();
        // Before any login, with none stored.
        assertNull(action.getThirdAccountList(app));

        // A row inserted straight into third_account comes back from the list with its type and
        // token.
        ContentValues row = new ContentValues();
        row.put("account_type", 3);
        row.put("access_token", "wx-token");
        DBHelper.getInstance(app).getWritableDatabase().insert("third_account", null, row);
        List<ThirdAccountInfo> list = action.getThirdAccountList(app);
        assertEquals(1, list.size());
        assertEquals(3, list.get(0).getAccountType());
        assertEquals("wx-token", list.get(0).getAccessToken());

        // The application's meta-data bundle is changed in place, so the next call reads the new
        // values.
        Bundle meta = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putBoolean("JH_XINCHEN_LOGIN", true);
        // With JH_XINCHEN_LOGIN true, the list is null even though a row is stored.
        assertNull(action.getThirdAccountList(app));
        meta.putBoolean("JH_XINCHEN_LOGIN", false);
        meta.putInt("JH_CHANNEL_ID", 800);
        // With JH_XINCHEN_LOGIN false but JH_CHANNEL_ID set to 800, the list is null as well.
        assertNull(action.getThirdAccountList(app));
    }
}
