package com.velvonex.base.url;

import android.content.Context;

import com.velvonex.base.utils.MetaInfo;

/**
 * SDK服务器地址: the app's own meta-data JH_BASE_URL (the shipped value points at the server
 * stand-in on 127.0.0.1). Callers append the path: RequestUrl.BASE_URL + "/oauth".
 */
public class RequestUrl {
    public static String BASE_URL;

    private RequestUrl() {
    }

    public static void init(Context context) {
        BASE_URL = MetaInfo.getBaseUrl(context);
    }
}
