package com.velvonex.base.network.base;

/**
 * 网络请求回调, always called on the main thread.
 */
public interface CallBack {
    void onSuccess(ResponseSuccess result);

    void onFail(ResponseFailure result);
}
