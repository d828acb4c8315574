/*
 * Callback for SDK initialization: success, or failure with code and message.
 */
package com.velvonex.core.callback;

/**
 * SDK初始化回调
 */
public interface InitListener {
    void initSuccess();

    void initFail(int errorCode, String msg);
}
