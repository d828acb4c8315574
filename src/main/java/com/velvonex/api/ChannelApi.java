package com.velvonex.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.base.bean.User;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.base.network.HttpCallBack;
import com.velvonex.base.network.HttpHelperUtils;
import com.velvonex.base.network.ResponseResult;
import com.velvonex.base.url.RequestUrl;
import com.velvonex.base.utils.EnvironmentUtil;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.webview.BoxJsInterfaceImpl;
import com.velvonex.core.account.AccountAction;
import com.velvonex.core.agreement.AgreementAction;
import com.velvonex.core.agreement.AgreementListener;
import com.velvonex.core.announcement.AnnouncementAction;
import com.velvonex.core.callback.ExitListener;
import com.velvonex.core.callback.InitListener;
import com.velvonex.core.callback.LoginListener;
import com.velvonex.core.callback.LogoutListener;
import com.velvonex.core.callback.PayListener;
import com.velvonex.core.callback.UserInfoListener;
import com.velvonex.core.parse.channel.Channel;
import com.velvonex.core.parse.channel.ChannelManager;
import com.velvonex.core.parse.init.InitManager;
import com.velvonex.core.parse.project.Project;
import com.velvonex.core.parse.project.ProjectManager;

import org.json.JSONObject;

/**
 * The SDK's entry for the game: init, login, pay, role upload, exit, logout and the activity's
 * lifecycle, handed to the configured project and channel.
 */
public class ChannelApi {
    private static ChannelApi mInstance;
    private Activity mActivity;
    private Channel mChannel;
    private Project mProject;

    private ChannelApi() {
    }

    public static ChannelApi getInstance() {
        if (mInstance == null) {
            mInstance = new ChannelApi();
        }
        return mInstance;
    }

    /**
     * The channel named in the channel config, loaded once (by onCreate or init, whichever runs
     * first).
     */
    private Channel getChannel(Context context) {
        if (mChannel == null) {
            InitManager.getInstance().initChannel(context);
            mChannel = ChannelManager.getInstance().getChannel();
        }
        return mChannel;
    }

    /**
     * Prepares the environment, channel, project and plugins, fetches the server config, runs the
     * agreement flow and then the channel's init. A failed config fetch or channel init ends in
     * initFail; disagreeing ends the app.
     */
    public void init(final Activity activity, final InitListener initListener) {
        Log.d("ChannelApi init");
        mActivity = activity;
        EnvironmentUtil.initEnvironment(activity);
        RequestUrl.init(activity);
        getChannel(activity);
        InitManager.getInstance().initProject(activity);
        InitManager.getInstance().initPluginInit(activity);
        mProject = ProjectManager.getInstance().getProject();
        mProject.init(activity, mChannel);
        // The box page's changeAccount logs the game out through the channel.
        BoxJsInterfaceImpl.addLogoutListener(new com.velvonex.base.callback.LogoutListener() {
            @Override
            public void onLogout() {
                mChannel.logout();
            }
        });

        HttpHelperUtils.getConfig(activity, new HttpCallBack<JSONObject>() {
            @Override
            public void onFinished(ResponseResult<JSONObject> responseResult) {
                if (responseResult.getStatusCode() != 1) {
                    Log.e("config fetch failed: " + responseResult);
                    initListener.initFail(responseResult.getStatusCode(), responseResult.getMessage());
                    return;
                }
                AgreementAction.getInstance(activity).dealAgreement(new AgreementListener() {
                    @Override
                    public void disagree() {
                        activity.finish();
                        System.exit(0);
                    }

                    @Override
                    public void agree() {
                        mChannel.init(activity, new InitListener() {
                            @Override
                            public void initSuccess() {
                                InitManager.getInstance().setInitState(true);
                                initListener.initSuccess();
                            }

                            @Override
                            public void initFail(int errorCode, String msg) {
                                initListener.initFail(errorCode, msg);
                            }
                        });
                    }
                }, false);
            }
        });
    }

    /**
     * Shows the announcement first; the project's login starts when it is closed.
     */
    public void login(LoginListener loginListener) {
        Log.d("ChannelApi login");
        mProject.setLoginListener(loginListener);
        AnnouncementAction.getInstance().getAnnouncement(mActivity, mProject.getAnnouncementListener());
    }

    /**
     * The game server's answer to the login: kept in the project's user (with the extra data the
     * oauth stored), handed to the channel and saved as the SDK's account.
     */
    public void onLoginResponse(UserInfo userInfo) {
        UserInfo projectUser = mProject.getUserInfo();
        projectUser.setUserId(userInfo.getUserId());
        projectUser.setAccessToken(userInfo.getAccessToken());
        projectUser.setUniqueId(userInfo.getUniqueId());
        mChannel.onLoginResponse(projectUser);
        AccountAction.getInstance().saveAccountInfo(mActivity, projectUser, new UserInfoListener() {
            @Override
            public void onSaveUserInfo(User user) {
                Log.d("account saved: " + user.getUserId());
            }
        });
    }

    public void logout() {
        mChannel.logout();
    }

    public void setLogoutListener(LogoutListener logoutListener) {
        mChannel.setLogoutListener(logoutListener);
    }

    public void pay(Order order, PayListener payListener) {
        mProject.pay(order, payListener);
    }

    /**
     * The role is kept for pay and the box page, then reported to the channel.
     */
    public void uploadRoleInfo(Role role, int type) {
        mProject.setRole(role);
        BoxJsInterfaceImpl.addRoleInfo(role);
        mChannel.uploadRoleInfo(type, role);
    }

    /**
     * On the activity's UI thread, as the game calls from its GL thread: the channel may answer
     * with the exit dialog.
     */
    public void exit(final Context context, final ExitListener exitListener) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mChannel.exit(context, exitListener);
            }
        });
    }

    /**
     * Shows the privacy detail on the activity's UI thread, as the game calls from its GL thread.
     */
    public void showPrivacy() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mChannel.showPrivacy();
            }
        });
    }

    public String getAppId(Context context) {
        return MetaInfo.getAppId(context);
    }

    public String getChannelId(Context context) {
        return MetaInfo.getChannelId(context);
    }

    public String getPackageId(Context context) {
        return MetaInfo.getPackageId(context);
    }

    public void onCreate(Context context) {
        getChannel(context).onCreate(context);
    }

    public void onStart(Context context) {
        getChannel(context).onStart(context);
    }

    public void onResume(Context context) {
        getChannel(context).onResume(context);
    }

    public void onPause(Context context) {
        getChannel(context).onPause(context);
    }

    public void onStop(Context context) {
        getChannel(context).onStop(context);
    }

    public void onRestart(Context context) {
        getChannel(context).onRestart(context);
    }

    public void onDestroy(Context context) {
        getChannel(context).onDestroy(context);
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        getChannel(context).onActivityResult(context, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Context context, Configuration configuration) {
        getChannel(context).onConfigurationChanged(context, configuration);
    }

    public void onNewIntent(Context context, Intent intent) {
        getChannel(context).onNewIntent(context, intent);
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        getChannel(context).onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    public void onSaveInstanceState(Context context, Bundle outState) {
        getChannel(context).onSaveInstanceState(context, outState);
    }

    public void onWindowFocusChanged(Context context, boolean hasFocus) {
        getChannel(context).onWindowFocusChanged(context, hasFocus);
    }
}
