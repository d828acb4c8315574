/*
 * Full-screen dialog showing the privacy template page in an AgreementWebView, with close, agree
 * and disagree buttons. Agree hands off to PrivacyAction's listener and disagree to the flow's
 * AgreementListener, each after dismissing. Close never ends the flow: it swaps this dialog for
 * either the update tips dialog or the warning dialog, and both of those can reopen this one.
 * PrivacyAction and AgreementAction are read through getInstance, so the flow must already have
 * been started by dealAgreement.
 */
package com.velvonex.core.agreement;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvonex.base.bean.ConfigInfo;
import com.velvonex.base.utils.CommonUtils;
import com.velvonex.base.utils.DensityUtil;
import com.velvonex.base.utils.NotchScreenUtil;
import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.widget.dialog.BaseDialog;

/**
 * 隐私协议详情弹窗
 */

public class PrivacyDetailDialog extends BaseDialog implements View.OnClickListener {

    private ImageView mClose;
    private Button mAgree;
    private Button mDisagree;
    private RelativeLayout mRlRootView;

    protected PrivacyDetailDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, "jh_base_dialog_style"));
    }

    @Override
    public int getContentView() {
        return ResourceUtils.getLayoutId(mContext, "jh_dialog_privacy_agreement_detail");
    }

    @Override
    public void initVariable() {
        mClose = findViewById(ResourceUtils.getId(mContext, "jh_close"));
        mAgree = findViewById(ResourceUtils.getId(mContext, "jh_agree"));
        mDisagree = findViewById(ResourceUtils.getId(mContext, "jh_disagree"));
        mRlRootView = findViewById(ResourceUtils.getId(mContext, "jh_rl_root"));
    }

    @Override
    public void initView() {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // Portrait pads the root by the notch height so content starts below the cutout; landscape
        // instead indents the WebView 25dp on each side.
        if (!CommonUtils.isScreenOrientationLandscape(mContext)) {
            mRlRootView.setPadding(0, NotchScreenUtil.getNotchScreenHeight(mContext), 0, 0);
        } else {
            params.rightMargin = DensityUtil.dip2px(mContext, 25);
            params.leftMargin = DensityUtil.dip2px(mContext, 25);
        }

        // Both orientations leave 55dp above and 80dp below the WebView.
        params.topMargin = DensityUtil.dip2px(mContext, 55);
        params.bottomMargin = DensityUtil.dip2px(mContext, 80);

        //加载隐私协议WebView
        AgreementWebView baseWebView = new AgreementWebView(mContext);
        // The JS interface is added before loadUrl, since WebView only exposes it to pages loaded
        // after it is added.
        baseWebView.addJsInterface();
        baseWebView.setLayoutParams(params);
        mRlRootView.addView(baseWebView);
        // Relies on UrlInfo having been stored; its privacy template URL is the page loaded.
        baseWebView.loadUrl(SharedPreferencesHelper.getObject(mContext, ConfigInfo.UrlInfo.class).getPrivacyTemplateUrl());

    }

    @Override
    public void initListener() {
        mClose.setOnClickListener(this);
        mAgree.setOnClickListener(this);
        mDisagree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mClose.getId()) {
            close();
        } else if (v.getId() == mAgree.getId()) {
            agree();
        } else if (v.getId() == mDisagree.getId()) {
            disAgree();
        }
    }

    private void close() {
        // Only a pending URL update outside an active call goes back to the tips dialog; every
        // other case shows the warning dialog.
        if (PrivacyAction.getInstance(mContext).isPrivacyUpdate() && !AgreementAction.getInstance(mContext).isActiveCall()) {
            PrivacyUpdateTipsDialog privacyUpdateTipsDialog = new PrivacyUpdateTipsDialog(mContext);
            privacyUpdateTipsDialog.show();
        } else {
            PrivacyWarningDialog privacyWarningDialog = new PrivacyWarningDialog(mContext);
            privacyWarningDialog.show();
        }
        dismiss();
    }

    private void agree() {
        // Dismissed before the listener runs, because the listener may open the user protocol
        // dialog next.
        dismiss();
        PrivacyAction.getInstance(mContext).getPrivacyListener().agree();
    }

    private void disAgree() {
        dismiss();
        AgreementAction.getInstance(mContext).getAgreementListener().disagree();
    }
}
