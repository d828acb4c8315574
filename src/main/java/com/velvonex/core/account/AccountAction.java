/*
 * Saves a signed-in account locally and answers which third-party login accounts to offer.
 * saveAccountInfo starts a fresh User from the passed id and token, asks the server for the
 * profile, copies it in when the reply succeeds, writes the result to UserDao and hands it to the
 * listener. The context and that user are kept in the singleton between the request and its
 * callback, which updateUser reads. Channel 800 is checked through the same helper in both the
 * save and list paths.
 */
package com.velvonex.core.account;

import android.content.Context;

import com.velvonex.base.bean.ThirdAccountInfo;
import com.velvonex.base.bean.User;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.base.db.AccountDao;
import com.velvonex.base.db.UserDao;
import com.velvonex.base.network.HttpCallBack;
import com.velvonex.base.network.HttpHelperUtils;
import com.velvonex.base.network.ResponseResult;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.utils.SDKJudgeUtils;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.core.callback.UserInfoListener;

import java.util.List;

/**
 * @Description 账号逻辑处理类
 * <p>
 */

public class AccountAction {
    /**
     * Lazily created by the first getInstance call and reused after that.
     */
    private static AccountAction accountAction;

    private AccountAction() {
    }

    public static AccountAction getInstance() {
        if (accountAction == null) {
            accountAction = new AccountAction();
        }
        return accountAction;
    }

    private Context mContext;
    /**
     * The user being saved; replaced by a new object on each saveAccountInfo call and completed
     * inside the network callback.
     */
    private User mCurrentUser;

    /**
     * Results arrive asynchronously; the listener is called from the callback, never before this
     * method returns.
     */
    public void saveAccountInfo(final Context context, UserInfo userInfo,
                                final UserInfoListener userInfoListener) {
        mContext = context;
        mCurrentUser = new User();
        mCurrentUser.setUserId(userInfo.getUserId());
        mCurrentUser.setAccessToken(userInfo.getAccessToken());

        //查询用户信息并保存到本地
        HttpHelperUtils.getUserInfo(context, userInfo.getAccessToken(), new HttpCallBack<User>() {
            @Override
            public void onFinished(ResponseResult<User> responseResult) {
                // Any status code other than 1 skips the copy, so the record written below holds
                // just the user id and access token set above.
                if (responseResult.getStatusCode() == 1) {
                    User user = responseResult.getData();
                    mCurrentUser.setUserName(user.getUserName());
                    // A null or empty phone number is turned into an empty string before it is
                    // copied into the saved user.
                    if (user.getPhoneNumber() == null || user.getPhoneNumber().isEmpty()) {
                        user.setPhoneNumber("");
                    }

                    // Channel 800 keeps the default user type; every other channel is set to the
                    // phone type.
                    if (!isXinchenChannel(context)) {
                        mCurrentUser.setUserType(User.UserType.PHONE);
                    }
                    mCurrentUser.setPhoneNumber(user.getPhoneNumber());
                    mCurrentUser.setRealName(user.getRealName());
                    mCurrentUser.setIdCard(user.getIdCard());
                    mCurrentUser.setAge(user.getAge());
                    mCurrentUser.setAdult(user.isAdult());
                    mCurrentUser.setInterval(user.getInterval());
                    mCurrentUser.setWhetherChangePassword(user.whetherChangePassword());
                    mCurrentUser.setWhetherBindPhone(user.whetherBindPhone());
                    mCurrentUser.setAuthIdentity(user.getAuthIdentity());
                    mCurrentUser.setCountryCertification(user.isCountryCertification());
                    mCurrentUser.setStrictTouristMode(user.isStrictTouristMode());
                    mCurrentUser.setCertificationStatus(user.getCertificationStatus());
                    mCurrentUser.setPi(user.getPi());
                    mCurrentUser.setCertificationFailureTime(user.getCertificationFailureTime());
                    mCurrentUser.setCertificationFailureContent(user.getCertificationFailureContent());
                    // The auth identity is kept in shared preferences as well as in the database
                    // record.
                    SharedPreferencesHelper.save(context, "AUTH_IDENTITY", user.getAuthIdentity());

                }

                // Runs on both success and failure, and the listener then receives the same object
                // that was stored.
                updateUser();

                userInfoListener.onSaveUserInfo(mCurrentUser);
            }
        });
    }

    private void updateUser() {
        // An existing row for this user id is updated; otherwise a new one is saved.
        if (UserDao.getInstance(mContext).hasUser(mCurrentUser.getUserId())) {
            UserDao.getInstance(mContext).updateUser(mCurrentUser);
        } else {
            UserDao.getInstance(mContext).saveUser(mCurrentUser);
        }
    }

    /**
     * 判断是否需要显示其他登录方式
     *
     * @param context 上下文
     */
    public List<ThirdAccountInfo> getThirdAccountList(Context context) {
        // Returns null rather than an empty list for channel 800, when whetherSwitchXinchenLogin
        // returns true, or when no third-party accounts are stored, so callers must check for
        // null.
        if (isXinchenChannel(context)) {
            return null;
        }
        // 鑫晨渠道未关闭显示其他登录方式
        if (!SDKJudgeUtils.whetherSwitchXinchenLogin(context)) {
            // 存在可登录的第三方账号则返回列表
            if (AccountDao.getInstance(context).queryAllThirdAccountInfo().size() > 0) {
                return AccountDao.getInstance(context).queryAllThirdAccountInfo();
            }
        }
        return null;
    }

    private boolean isXinchenChannel(Context context) {
        // Comparing from the literal side makes a null channel id give false instead of throwing.
        return "800".equals(MetaInfo.getChannelId(context));
    }
}
