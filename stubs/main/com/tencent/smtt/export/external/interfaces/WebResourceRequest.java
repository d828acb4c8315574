/*
 * Stand-in for the Tencent X5 (TBS) SDK's com.tencent.smtt.export.external.interfaces
 * .WebResourceRequest: a request of the X5 WebView stand-in (its url, from android.webkit's request).
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    Uri getUrl();
}
