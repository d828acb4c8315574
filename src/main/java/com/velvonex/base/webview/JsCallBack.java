/*
 * Callback that receives a web interaction's result wrapped in ResponseResult.
 */
package com.velvonex.base.webview;

import com.velvonex.base.network.ResponseResult;

/**
 * Desc: 网页交互结果回调
 */
public interface JsCallBack<T> {

    void onFinished(ResponseResult<T> responseResult);
}
