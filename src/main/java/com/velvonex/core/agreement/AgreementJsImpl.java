/*
 * Exposes getAgreeUrl to page script in the agreement WebView, returning a JSON string with the
 * privacy and permission agreement URLs read from the stored UrlInfo.
 */
package com.velvonex.core.agreement;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.velvonex.base.bean.ConfigInfo;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.webview.BaseJsImpl;
import com.velvonex.base.webview.BaseWebView;

/**
 * 网页通讯接口处理类
 */

public class AgreementJsImpl extends BaseJsImpl {

    public AgreementJsImpl(Context context, BaseWebView webView) {
        super(context, webView);
    }

    @JavascriptInterface
    public String getAgreeUrl() {
        Log.d("getAgreeUrl was called");
        ConfigInfo.UrlInfo urlInfo = SharedPreferencesHelper.getObject(mContext, ConfigInfo.UrlInfo.class);
        JsonObject urlData = new JsonObject();
        // With no stored UrlInfo the object stays empty and the page receives "{}".
        if (urlInfo != null) {
            urlData.addProperty("privacy_agreement_url", urlInfo.getPrivacyUrl());
            urlData.addProperty("permission_agreement_url", urlInfo.getPermissionAgreementUrl());
        }
        return urlData.toString();
    }
}
