/*
 * Serves game resources from local files instead of the network. Each request whose URL starts
 * with the CDN base URL is looked up by its relative path in the resource-to-version map. A path
 * with a version gets a WebResourceResponse built from the local file, with a MIME type taken from
 * the URL's extension. Returning null lets the WebView load the URL normally; that happens when
 * there is no map, when the URL is elsewhere, or when the path has no version.
 */
package com.velvonex.base.webview;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velvonex.base.utils.GameResourceUtil;
import com.velvonex.base.utils.Log;

import java.util.HashMap;

/**
 * Desc: 公共WebViewClient
 * CDN上的游戏资源（jh_sdk_fileVersion.json 中登记了版本的文件）从 assets/jh_sdk_h5_res/ 本地读取
 */
public class BaseWebViewClient extends WebViewClient {

    private final Context mContext;
    private final HashMap<String, String> mGameResHashMap;

    /**
     * @param gameResHashMap 资源文件 -> 版本号（GameResourceUtil.gameResObjectToHashMap），null时不拦截
     */
    public BaseWebViewClient(Context context, HashMap<String, String> gameResHashMap) {
        mContext = context;
        mGameResHashMap = gameResHashMap;
    }

    /**
     * 地址形如 base_cdn_url + 文件 + "?..."：文件在表中有版本时返回本地资源，否则走网络
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (mGameResHashMap == null) {
            return null;
        }
        String url = request.getUrl().toString();
        String baseCdnUrl = GameResourceUtil.getBaseCDNUrl(mContext);
        if (!url.startsWith(baseCdnUrl)) {
            return null;
        }
        // Drops the base URL and any query string: base + "js/main.js?v=3" gives "js/main.js", the
        // key looked up in the map.
        String resPath = url.substring(baseCdnUrl.length()).split("\\?")[0];
        String version = GameResourceUtil.getGameResVersion(mGameResHashMap, resPath);
        if (version == null) {
            return null;
        }
        Log.d("local game res:" + resPath + " version:" + version);
        String mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(GameResourceUtil.getResTypeWithURL(url));
        return new WebResourceResponse(mimeType, "utf-8", GameResourceUtil.getLocalGameRes(mContext, resPath));
    }
}
