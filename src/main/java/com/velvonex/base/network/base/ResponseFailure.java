package com.velvonex.base.network.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求失败: the server was unreachable, answered an HTTP error or a body that is not JSON.
 * toString gives {"status":0,"message":...}, so it can be handed to a page's script as it is.
 */
public class ResponseFailure {
    private final String message;

    public ResponseFailure(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("status", 0);
            object.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
