/*
 * Callback reporting whether a logout succeeded or failed.
 */
package com.velvonex.core.callback;

/**
 * 登出回调
 */
public interface LogoutListener {
    void onLogoutSuccess();

    void onLogoutFail();
}
