/*
 * Sends one event report per call and does not wait for it. uploadLog starts from the common
 * request parameters, adds the event, its result and the time, and posts them asynchronously to
 * the base URL plus the upload path. Callers get no callback or return value.
 */
package com.velvonex.core.utils;

import android.content.Context;

import com.velvonex.base.network.HttpHelperUtils;
import com.velvonex.base.network.base.CallBack;
import com.velvonex.base.network.base.HttpRequest;
import com.velvonex.base.network.base.ResponseFailure;
import com.velvonex.base.network.base.ResponseSuccess;
import com.velvonex.base.url.RequestUrl;
import com.velvonex.base.utils.Log;

import java.util.TreeMap;

/**
 * 临时日志上报: posts an event and its result (1 success, 0 failure) to the SDK server; the answer
 * is only logged.
 */
public class TemporaryLogUtil {
    public static final String LOG_UPLOAD = "/log/upload";

    private TemporaryLogUtil() {
    }

    public static void uploadLog(Context context, final String event, final int result) {
        TreeMap<String, Object> map = HttpHelperUtils.commonParams(context);
        map.put("event", event);
        map.put("result", result);
        // Seconds, not milliseconds: 12345678 ms is sent as 12345.
        map.put("time", System.currentTimeMillis() / 1000);
        new HttpRequest.HttpRequestBuilder()
                .addContext(context)
                .addUrl(RequestUrl.BASE_URL + LOG_UPLOAD)
                .addParams(map)
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess response) {
                        // The captured event and result are final for the anonymous callback, and
                        // they tag each log line so that reports can be told apart.
                        Log.d("uploadLog " + event + ":" + result + " " + response);
                    }

                    @Override
                    public void onFail(ResponseFailure response) {
                        Log.e("uploadLog " + event + ":" + result + " failed: " + response.getMessage());
                    }
                });
    }
}
