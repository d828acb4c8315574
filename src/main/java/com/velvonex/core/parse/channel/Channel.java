/*
 * Abstract base for a channel integration. Subclasses implement login, exit, pay and logout, while
 * init, onLoginResponse and setLogoutListener store the context, the user info and the logout
 * listener that subclasses use. The lifecycle hooks, uploadRoleInfo and onCertified do nothing
 * here, so a subclass overrides only what it needs. showPrivacy depends on the context stored by
 * init, so init must run first and must receive an Activity.
 */
package com.velvonex.core.parse.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velvonex.base.bean.LoginInfo;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.core.agreement.AgreementAction;
import com.velvonex.core.agreement.AgreementListener;
import com.velvonex.core.callback.CallBackListener;
import com.velvonex.core.callback.ExitListener;
import com.velvonex.core.callback.InitListener;
import com.velvonex.core.callback.LogoutListener;
import com.velvonex.core.callback.PayListener;

public abstract class Channel {

    /**
     * -1 marks an age that has not been set; nothing in this class assigns it, so it stays -1
     * unless a subclass does.
     */
    protected int mAge = -1;
    /**
     * Context
     */
    protected Context mContext;
    /**
     * LogoutListener
     */
    protected LogoutListener mLogoutListener = null;
    /**
     * 渠道的账号信息
     */
    protected UserInfo mUserInfo;

    /**
     * Stores the context only; the listener is not called here, so a subclass that overrides this
     * method must call super and report the result itself.
     */
    public void init(Context context, InitListener callBackListener) {
        this.mContext = context;

    }

    /**
     * 登录
     */
    public abstract void login(CallBackListener<LoginInfo> callBackListener);

    /**
     * 退出
     */
    public abstract void exit(Context context, ExitListener exitListener);

    /**
     * 支付
     */
    public abstract void pay(Order order, PayListener payListener);
    
    /**
     * 游戏主动登出
     */
    public abstract void logout();

    /**
     * 登录成功后保存用户信息
     */
    public void onLoginResponse(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public void setLogoutListener(LogoutListener logoutListener) {
        this.mLogoutListener = logoutListener;
    }

    public int getAge() {
        return mAge;
    }
    /**
     * Empty by default; a channel that reports role data overrides it.
     */
    public void uploadRoleInfo(int type, Role role){
        
    }
    public void onCertified(){
        
    }

    /**
     * 显示隐私协议
     */
    public void showPrivacy() {
        // On disagree the context is cast to Activity, so a non-Activity context throws
        // ClassCastException there.
        AgreementAction.getInstance(mContext).dealAgreement(new AgreementListener() {
            @Override
            public void disagree() {
                ((Activity) mContext).finish();
                // After the activity finishes, the whole process is terminated.
                System.exit(0);
            }

            @Override
            public void agree() {

            }
        }, true);
    }

    public void onStart(Context context) {

    }

    public void onResume(Context context) {

    }

    public void onPause(Context context) {

    }

    public void onStop(Context context) {

    }

    public void onRestart(Context context) {

    }

    public void onDestroy(Context context) {

    }

    public void onCreate(Context context) {

    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

    }

    public void onConfigurationChanged(Context context, Configuration configuration) {

    }

    public void onNewIntent(Context context, Intent intent) {

    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {

    }

    public void onSaveInstanceState(Context context, Bundle outState) {

    }

    public void onWindowFocusChanged(Context context, boolean hasFocus) {

    }

}
