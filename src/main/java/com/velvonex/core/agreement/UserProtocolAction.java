package com.velvonex.core.agreement;

import android.content.Context;

import com.velvonex.base.bean.ConfigInfo;
import com.velvonex.base.utils.SharedPreferencesHelper;

/**
 * 用户协议逻辑类
 */

class UserProtocolAction {
    private static UserProtocolAction userProtocolAction;

    private UserProtocolAction() {
    }

    public static UserProtocolAction getInstance() {
        if (userProtocolAction == null) {
            userProtocolAction = new UserProtocolAction();
        }
        return userProtocolAction;
    }

    /**
     * Agrees at once when user protocol display is off (or no switches are stored) or was agreed
     * before; otherwise shows the dialog. Active calls never reach here.
     */
    public void showUserProtocol(Context context) {
        ConfigInfo.SwitchInfo switchInfo = SharedPreferencesHelper.getObject(context, ConfigInfo.SwitchInfo.class);

        if (switchInfo == null || !switchInfo.isShowUserProtocol() || SharedPreferencesHelper.getBoolean(context, "IS_USER_PROTOCOL_AGREED")) {
            AgreementAction.getInstance(context).getAgreementListener().agree();
        } else {
            jumpToUserProtocol(context);
        }
    }

    private void jumpToUserProtocol(Context context) {
        UserProtocolDialog userProtocolDialog = new UserProtocolDialog(context);
        userProtocolDialog.show();

    }
}
