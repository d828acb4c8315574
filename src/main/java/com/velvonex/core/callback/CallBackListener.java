/*
 * Generic callback: a result on success, or a code and message on failure.
 */
package com.velvonex.core.callback;

/**
 * 通用结果回调
 */
public interface CallBackListener<T> {
    void onSuccess(T t);

    void onFailure(int code, String msg);
}
