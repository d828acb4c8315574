package com.velvonex.base.network.base;

import org.json.JSONObject;

/**
 * 请求成功: the server's JSON body. toString gives that JSON, so it can be handed to a page's
 * script as it is.
 */
public class ResponseSuccess {
    private final JSONObject responseContent;

    public ResponseSuccess(JSONObject responseContent) {
        this.responseContent = responseContent;
    }

    public JSONObject getResponseContent() {
        return responseContent;
    }

    @Override
    public String toString() {
        return responseContent.toString();
    }
}
