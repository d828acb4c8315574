/*
 * Second-chance prompt shown when the privacy detail dialog is closed with no URL update pending
 * or during an active call. Its link reopens PrivacyDetailDialog, so closing and reopening can
 * alternate without ending the flow. Agree and disagree dismiss first and then forward to
 * PrivacyAction's listener or the flow's AgreementListener.
 */
package com.velvonex.core.agreement;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.base.widget.dialog.BaseDialog;

/**
 * 隐私协议详情界面关闭不同意弹窗
 */

public class PrivacyWarningDialog extends BaseDialog implements View.OnClickListener {

    private Button mAgree;
    private TextView mPrivacyAgreementDetail;
    private Button mDisagree;

    public PrivacyWarningDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, "jh_base_dialog_style"));
    }

    @Override
    public int getContentView() {
        return ResourceUtils.getLayoutId(mContext, "jh_dialog_privacy_agreement_warning");
    }

    @Override
    public void initVariable() {
        mAgree = findViewById(ResourceUtils.getId(mContext, "jh_agree"));
        mPrivacyAgreementDetail = findViewById(ResourceUtils.getId(mContext, "jh_privacy_agreement_detail"));
        mDisagree = findViewById(ResourceUtils.getId(mContext, "jh_disagree"));

    }

    @Override
    public void initListener() {
        mPrivacyAgreementDetail.setOnClickListener(this);
        mAgree.setOnClickListener(this);
        mDisagree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mPrivacyAgreementDetail.getId()) {
            privacyAgreementDetail();
        } else if (v.getId() == mAgree.getId()) {
            agree();
        } else if (v.getId() == mDisagree.getId()) {
            disagree();
        }
    }

    private void privacyAgreementDetail() {
        PrivacyDetailDialog dialog = new PrivacyDetailDialog(mContext);
        dialog.show();
        dismiss();
    }

    /**
     * Agreeing here has the same effect as in the detail dialog, including moving on to the user
     * protocol on a normal first run.
     */
    private void agree() {
        dismiss();
        PrivacyAction.getInstance(mContext).getPrivacyListener().agree();
    }

    /**
     * Declining ends the whole agreement flow through AgreementListener.disagree.
     */
    private void disagree() {
        dismiss();
        AgreementAction.getInstance(mContext).getAgreementListener().disagree();
    }
}
