package com.velvonex.base.webview;

/**
 * Desc: BOX页面Js接口（网页通过 unionMessage 调用）
 */
public interface BoxJsInterface {

    /**
     * 网页消息：{"action": n, "data": {...}}
     */
    void postMessage(String actionData);

    /**
     * 当前登录用户（JSON: user_id, access_token）
     */
    String getUser();

    /**
     * 切换账号
     */
    void changeAccount();

    /**
     * 退出登录并关闭应用
     */
    void logout();

    /**
     * 关闭BOX页面
     */
    void callExit();

    /**
     * 角色信息（JSON）
     */
    String getRoleInfo();

    /**
     * 包信息（JSON: channelId）
     */
    String getPackageInfo();

    /**
     * 按网页内容高度（dp）调整页面高度
     */
    void resize(float height);
}
