/*
 * Prompt for a changed privacy URL, shown from showPrivacy's update path or when the detail dialog
 * is closed during that update. Its link opens PrivacyDetailDialog and dismisses itself. Agree and
 * disagree dismiss first and then forward to PrivacyAction's listener or the flow's
 * AgreementListener.
 */
package com.velvonex.core.agreement;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.base.widget.dialog.BaseDialog;

/**
 * 隐私协议更新提示弹窗
 */

public class PrivacyUpdateTipsDialog extends BaseDialog implements View.OnClickListener {

    private Button mAgree;
    private TextView mPrivacyAgreementDetail;
    private Button mDisagree;

    public PrivacyUpdateTipsDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, "jh_base_dialog_style"));
    }

    @Override
    public int getContentView() {
        return ResourceUtils.getLayoutId(mContext, "jh_dialog_privacy_agreement_update_tips");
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
     * Shown only while the update flag is set, so agreeing here ends the flow with success and
     * skips the user protocol.
     */
    private void agree() {
        dismiss();
        PrivacyAction.getInstance(mContext).getPrivacyListener().agree();
    }

    /**
     * Declining here ends the whole agreement flow, not just the update prompt.
     */
    private void disagree() {
        dismiss();
        AgreementAction.getInstance(mContext).getAgreementListener().disagree();
    }
}
