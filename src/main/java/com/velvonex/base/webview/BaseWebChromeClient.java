/*
 * Chrome client for BaseWebView that only keeps the context it is built with; BaseWebView installs
 * it through getCustomWebChromeClient.
 */
package com.velvonex.base.webview;

import android.content.Context;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * Desc: WebChromeClient
 */
public class BaseWebChromeClient extends WebChromeClient {

    private final Context mContext;

    public BaseWebChromeClient(Context context) {
        mContext = context;
    }
}
