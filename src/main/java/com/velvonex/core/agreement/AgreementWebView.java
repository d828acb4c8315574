/*
 * WebView for the privacy detail dialog that registers AgreementJsImpl, so the loaded page can ask
 * for the agreement URLs.
 */
package com.velvonex.core.agreement;

import android.content.Context;

import com.velvonex.base.webview.BaseWebView;

/**
 * 协议WebView类
 */

class AgreementWebView extends BaseWebView {

    protected AgreementWebView(Context context) {
        super(context);
    }

    @Override
    public void addJsInterface() {
        AgreementJsImpl agreementJs = new AgreementJsImpl(mContext, this);
        addJavascriptInterface(agreementJs);
    }
}
