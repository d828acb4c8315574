/*
 * Checks that SDKJudgeUtils.whetherSwitchXinchenPay is false while no SwitchInfo is saved, and
 * true once a SwitchInfo with that flag on is saved through SharedPreferencesHelper.
 */
package com.velvonex.base.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velvonex.base.bean.ConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Xinchen pay switch is the stored SwitchInfo's, off when none is stored. */
@RunWith(RobolectricTestRunner.class)
public class SDKJudgeUtilsTest {
    @Test
    public void xinchenPayFollowsTheStoredSwitchInfo() {
        Application app = RuntimeEnvironment.getApplication();
        // Runs before anything is saved in this test's application, so it covers the case where no
        // stored object exists.
        assertFalse(SDKJudgeUtils.whetherSwitchXinchenPay(app));
        ConfigInfo.SwitchInfo switchInfo = new ConfigInfo.SwitchInfo();
        switchInfo.setWhetherUseXinchenPay(true);
        SharedPreferencesHelper.save(app, switchInfo);
        assertTrue(SDKJudgeUtils.whetherSwitchXinchenPay(app));
    }
}
