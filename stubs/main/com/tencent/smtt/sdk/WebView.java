/*
 * Stand-in for the Tencent X5 (TBS) SDK's com.tencent.smtt.sdk.WebView. There is no X5 core here:
 * it is the system android.webkit.WebView, with the X5 members the SDK calls — getSettings giving
 * the X5 WebSettings, the X5 client types adapted to the android.webkit ones, the X5 extension
 * (none) and the activity-result hook.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

public class WebView extends android.webkit.WebView {

    private WebSettings mSettings;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public WebSettings getSettings() {
        if (mSettings == null) {
            mSettings = new WebSettings(super.getSettings());
        }
        return mSettings;
    }

    /**
     * The X5 client gets the system view's page events and requests, with this view and X5 requests.
     */
    public void setWebViewClient(final WebViewClient client) {
        super.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view,
                                                    final android.webkit.WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(WebView.this, x5Request(request));
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                                                                             android.webkit.WebResourceRequest request) {
                return client.shouldInterceptRequest(WebView.this, x5Request(request));
            }
        });
    }

    /**
     * The X5 chrome client gets the page's file chooser requests.
     */
    public void setWebChromeClient(final WebChromeClient client) {
        super.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public boolean onShowFileChooser(android.webkit.WebView webView,
                                             final android.webkit.ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                return client.onShowFileChooser(WebView.this, filePathCallback::onReceiveValue,
                        new WebChromeClient.FileChooserParams());
            }
        });
    }

    /**
     * The X5 core's extension; null, as no X5 core is loaded (the system web view is used).
     */
    public Object getX5WebViewExtension() {
        return null;
    }

    /**
     * The X5 view's hook for results of activities its pages started (a file chooser). The system
     * web view has none to hand on to: subclasses that start such activities take their results here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static WebResourceRequest x5Request(final android.webkit.WebResourceRequest request) {
        return request::getUrl;
    }
}
