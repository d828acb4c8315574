package com.velvonex.base.webview;

/**
 * Desc: 公共Js接口（网页通过 unionMessage 调用）
 */
public interface BaseJsInterface {

    /**
     * 网页消息：{"action": n, "data": {...}}
     */
    void postMessage(String actionData);

    /**
     * 角色信息（JSON）
     */
    String getRoleInfo();

    /**
     * 关闭当前页面
     */
    void callExit();

    /**
     * 当前登录用户（JSON: user_id, access_token）
     */
    String getUser();

    /**
     * 网页埋点事件
     */
    void onEvent(String eventTrack);
}
