/*
 * Shared entry point for the agreement flow: dealAgreement stores the caller's listener and
 * whether the flow was started actively, then hands off to PrivacyAction. The privacy and user
 * protocol classes read both back from this singleton, so dealAgreement must run before any of
 * their dialogs report a result.
 */
package com.velvonex.core.agreement;

import android.content.Context;

/**
 * 协议弹窗逻辑类
 */
public class AgreementAction {

    private static AgreementAction mInstance;
    private AgreementListener mAgreementListener;
    private boolean mIsActiveCall = false;
    private Context mContext;

    private AgreementAction(Context context) {
        mContext = context;
    }

    /**
     * Each call's context replaces the kept one, so a flow started from a new Activity shows its
     * dialogs there.
     */
    public static AgreementAction getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AgreementAction(context);
        }
        mInstance.mContext = context;
        return mInstance;
    }

    public void dealAgreement(AgreementListener agreementListener, boolean isActiveCall) {
        mAgreementListener = agreementListener;
        // An active call makes PrivacyAction reset user protocol consent and open the privacy
        // detail dialog directly.
        mIsActiveCall = isActiveCall;
        PrivacyAction.getInstance(mContext).showPrivacy();
    }

    AgreementListener getAgreementListener() {
        return mAgreementListener;
    }

    public boolean isActiveCall() {
        return mIsActiveCall;
    }
}
