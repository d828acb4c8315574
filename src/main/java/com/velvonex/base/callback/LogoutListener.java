/*
 * Callback that ChannelApi registers with the box page to log out through the channel.
 */
package com.velvonex.base.callback;

/**
 * BOX页面切换账号时的登出回调
 */
public interface LogoutListener {
    void onLogout();
}
