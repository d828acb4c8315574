package com.velvonex.core.callback;

/**
 * 支付回调; paySuccess gets the SDK order id.
 */
public interface PayListener {
    void paySuccess(String data);

    void payFail();
}
