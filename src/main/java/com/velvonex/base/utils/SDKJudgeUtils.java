package com.velvonex.base.utils;

import android.content.Context;

import com.velvonex.base.bean.ConfigInfo;

/**
 * 判断是否切换到鑫晨(SDK自有)登录/支付
 */
public class SDKJudgeUtils {
    private SDKJudgeUtils() {
    }

    /**
     * The app's own setting: manifest meta-data JH_XINCHEN_LOGIN.
     */
    public static boolean whetherSwitchXinchenLogin(Context context) {
        return MetaInfo.getBoolean(context, "JH_XINCHEN_LOGIN");
    }

    /**
     * The server's config switch stored as SwitchInfo; false when none is stored.
     */
    public static boolean whetherSwitchXinchenPay(Context context) {
        ConfigInfo.SwitchInfo switchInfo = SharedPreferencesHelper.getObject(context,
                ConfigInfo.SwitchInfo.class);
        return switchInfo != null && switchInfo.getWhetherUseXinchenPay();
    }
}
