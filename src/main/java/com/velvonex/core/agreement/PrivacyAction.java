/*
 * Decides whether and how the privacy policy is shown and records consent. showPrivacy takes one
 * of three paths: the detail dialog, the update tips dialog, or agreeing at once. Each privacy
 * dialog's agree button ends in the single PrivacyListener kept here, which stores the agreed URL
 * and then either reports success through AgreementAction or, on a normal first-time flow, moves
 * on to UserProtocolAction. The newest URL and the update flag are shared with the dialogs through
 * getInstance.
 */
package com.velvonex.core.agreement;

import android.content.Context;

import com.velvonex.base.bean.ConfigInfo;
import com.velvonex.base.utils.SharedPreferencesHelper;

/**
 * 隐私协议逻辑类
 */

public class PrivacyAction {

    private static PrivacyAction mInstance;
    /**
     * Set on every showPrivacy call and written as PRIVACY_PROTOCOL when the user agrees.
     */
    private String mNewestPrivacyUrl;
    /**
     * Set to true only on the update path and never cleared by this class; it makes agree() skip
     * the user protocol and makes the detail dialog's close button return to the update tips.
     */
    private boolean mIsPrivacyUrlUpdate = false;
    private Context mContext;

    private PrivacyAction(Context context) {
        mContext = context;
    }

    public static PrivacyAction getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PrivacyAction(context);
        }
        mInstance.mContext = context;
        return mInstance;
    }

    public void showPrivacy() {
        // Without stored URL info the newest URL is unknown, so the agreed one stands.
        ConfigInfo.UrlInfo urlInfo = SharedPreferencesHelper.getObject(mContext, ConfigInfo.UrlInfo.class);
        mNewestPrivacyUrl = urlInfo == null
                ? SharedPreferencesHelper.getString(mContext, "PRIVACY_PROTOCOL") : urlInfo.getPrivacyUrl();

        if (AgreementAction.getInstance(mContext).isActiveCall()){
            //主动调用需要强制用户主动点同意打开用户协议
            SharedPreferencesHelper.save(mContext, "IS_USER_PROTOCOL_AGREED", false);
            jumpToPrivacyDetail(mContext);
        } else {
            ConfigInfo.SwitchInfo switchInfo = SharedPreferencesHelper.getObject(mContext, ConfigInfo.SwitchInfo.class);

            //隐私政策地址有更新，且需要重新弹框弹出协议的
            String lastPrivacyUrl = SharedPreferencesHelper.getString(mContext, "PRIVACY_PROTOCOL");
            // Example: stored URL A, config now gives B and the reShow switch is on, so the tips
            // dialog shows; after agreeing, B is stored and the next run takes the else branch. An
            // empty stored URL skips this prompt.
            if (!lastPrivacyUrl.isEmpty() && !mNewestPrivacyUrl.equals(lastPrivacyUrl)
                    && switchInfo != null && switchInfo.isReShowPrivacy()) {
                mIsPrivacyUrlUpdate = true;

                PrivacyUpdateTipsDialog privacyUpdateTipsDialog = new PrivacyUpdateTipsDialog(mContext);
                privacyUpdateTipsDialog.show();
            } else {
                //根据获取的配置中心的信息确定是否需要显示隐私政策
                if (switchInfo == null || !switchInfo.isShowPrivacy()
                        || SharedPreferencesHelper.getBoolean(mContext, "IS_PRIVACY_AGREED")) {
                    // Agreeing at once still goes through the listener, so the URL is stored and
                    // the user protocol check follows.
                    mPrivacyListener.agree();
                } else {
                    jumpToPrivacyDetail(mContext);
                }

            }
        }
    }

    private void jumpToPrivacyDetail(Context context) {
        PrivacyDetailDialog dialog = new PrivacyDetailDialog(context);
        dialog.show();
    }

    private final PrivacyListener mPrivacyListener = new PrivacyListener() {
        @Override
        public void agree() {

            SharedPreferencesHelper.save(mContext, "PRIVACY_PROTOCOL", mNewestPrivacyUrl);
            SharedPreferencesHelper.save(mContext, "IS_PRIVACY_AGREED", true);

            // Active calls and URL updates both end here with success, skipping the user protocol
            // step.
            if (AgreementAction.getInstance(mContext).isActiveCall() || mIsPrivacyUrlUpdate) {
                AgreementAction.getInstance(mContext).getAgreementListener().agree();
            } else {
                //非主动调用且隐私政策地址未更新时继续弹用户协议
                UserProtocolAction.getInstance().showUserProtocol(mContext);
            }
        }
    };

    PrivacyListener getPrivacyListener() {
        return mPrivacyListener;
    }

    public boolean isPrivacyUpdate() {
        return mIsPrivacyUrlUpdate;
    }
}
