/*
 * Dialog showing the register page in a plain BaseWebView, the last step of a normal agreement
 * flow after privacy consent. Agree stores IS_USER_PROTOCOL_AGREED as true, which
 * UserProtocolAction checks to skip this dialog later, then reports success; disagree reports
 * failure and stores nothing. PrivacyAction resets that flag on active calls, so the next normal
 * run shows this dialog again.
 */
package com.velvonex.core.agreement;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.velvonex.base.bean.ConfigInfo;
import com.velvonex.base.utils.CommonUtils;
import com.velvonex.base.utils.DensityUtil;
import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.webview.BaseWebView;
import com.velvonex.base.widget.dialog.BaseDialog;

/**
 * 用户协议弹窗
 */

public class UserProtocolDialog extends BaseDialog implements View.OnClickListener {

    private Button mAgree;
    private Button mDisagree;
    private RelativeLayout mRlRootView;

    public UserProtocolDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, "jh_base_dialog_style"));
    }

    @Override
    public int getContentView() {
        return ResourceUtils.getLayoutId(mContext, "jh_dialog_user_protocol");
    }

    @Override
    public void initVariable() {
        mAgree = findViewById(ResourceUtils.getId(mContext, "jh_agree"));
        mDisagree = findViewById(ResourceUtils.getId(mContext, "jh_disagree"));
        mRlRootView = findViewById(ResourceUtils.getId(mContext, "jh_rl_content"));
    }

    @Override
    public void initView() {
        RelativeLayout.LayoutParams params;
        // The landscape WebView is 520x170dp and the portrait one 320x280dp; both get 55dp above,
        // 80dp below and 15dp on each side.
        if (CommonUtils.isScreenOrientationLandscape(mContext)) {
            params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mContext, 520),
                    DensityUtil.dip2px(mContext, 170));
        } else {
            params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mContext, 320),
                    DensityUtil.dip2px(mContext, 280));
        }
        params.topMargin = DensityUtil.dip2px(mContext, 55);
        params.bottomMargin = DensityUtil.dip2px(mContext, 80);
        params.leftMargin = DensityUtil.dip2px(mContext, 15);
        params.rightMargin = DensityUtil.dip2px(mContext, 15);

        BaseWebView webView = new BaseWebView(mContext);
        webView.addJsInterface();
        webView.setLayoutParams(params);
        mRlRootView.addView(webView);
        // Relies on UrlInfo having been stored; its register URL is the page shown.
        webView.loadUrl(SharedPreferencesHelper.getObject(mContext, ConfigInfo.UrlInfo.class).getRegisterUrl());
    }

    @Override
    public void initListener() {
        mAgree.setOnClickListener(this);
        mDisagree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mAgree.getId()) {
            agree();
        } else if (v.getId() == mDisagree.getId()) {
            disagree();
        }
    }

    private void agree() {
        // Stored before the listener runs, so consent is already persisted when the caller
        // receives agree().
        SharedPreferencesHelper.save(mContext, "IS_USER_PROTOCOL_AGREED", true);
        dismiss();
        AgreementAction.getInstance(mContext).getAgreementListener().agree();
    }

    /**
     * Nothing is stored, so the next normal run shows this dialog again.
     */
    private void disagree() {
        dismiss();
        AgreementAction.getInstance(mContext).getAgreementListener().disagree();
    }
}
