package com.velvonex.core.agreement;

import android.content.Context;

/**
 * 协议弹窗逻辑类
 */
public class AgreementAction {

    private static AgreementAction mInstance;
    private AgreementListener mAgreementListener;
    private boolean mIsActiveCall = false;
    private final Context mContext;

    private AgreementAction(Context context) {
        mContext = context;
    }

    /**
     * The context from the first call is kept; later contexts are ignored.
     */
    public static AgreementAction getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AgreementAction(context);
        }
        return mInstance;
    }

    /**
     * The listener and mode are stored before the flow starts, because PrivacyAction and every
     * dialog read them back from this instance.
     */
    public void dealAgreement(AgreementListener agreementListener, boolean isActiveCall) {
        mAgreementListener = agreementListener;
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
