/*
 * Callback that receives a User whose information is to be saved.
 */
package com.velvonex.core.callback;

import com.velvonex.base.bean.User;

/**
 * 用户信息保存回调
 */
public interface UserInfoListener {
    void onSaveUserInfo(User user);
}
