package com.velvonex.base.network;

/**
 * 接口结果回调, called on the main thread.
 */
public interface HttpCallBack<T> {
    void onFinished(ResponseResult<T> responseResult);
}
