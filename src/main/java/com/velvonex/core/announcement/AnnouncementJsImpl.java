/*
 * Exposes getAnnouncement to the page's JavaScript, which returns the shared instance's current
 * title and content as a JSON string.
 */
package com.velvonex.core.announcement;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.velvonex.base.utils.Log;
import com.velvonex.base.webview.BaseJsImpl;

class AnnouncementJsImpl extends BaseJsImpl {

    public AnnouncementJsImpl(Context context, AnnouncementWebView baseWebView, int loadType) {
        super(context, baseWebView, loadType);
    }

    /**
     * Values are read at call time, so they stay null until an announcement has been fetched and
     * reflect the latest fetch.
     */
    @JavascriptInterface
    public String getAnnouncement() {
        Log.d("getAnnouncement was called");
        JsonObject params = new JsonObject();
        params.addProperty("title", AnnouncementAction.getInstance().getTitle());
        params.addProperty("content", AnnouncementAction.getInstance().getContent());
        return params.toString();
    }
}
