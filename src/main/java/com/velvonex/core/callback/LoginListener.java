package com.velvonex.core.callback;

/**
 * 登录回调; onLoginSuccess gets the authorize code for the game server.
 */
public interface LoginListener {
    void onLoginSuccess(String data);

    void onLoginFail(int errorCode, String msg);
}
