/*
 * Stand-in for the Tencent X5 (TBS) SDK's com.tencent.smtt.sdk.WebChromeClient: the page's file
 * chooser requests of the X5 WebView stand-in (handed over from android.webkit.WebChromeClient).
 */
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    /**
     * @return true when the client shows a chooser and answers filePathCallback; false cancels
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * The page's chooser request. The SDK reads none of its details (it always asks for images).
     */
    public static class FileChooserParams {
    }
}
