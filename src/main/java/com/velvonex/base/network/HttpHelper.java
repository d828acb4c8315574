package com.velvonex.base.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velvonex.base.network.base.CallBack;
import com.velvonex.base.network.base.HttpRequest;
import com.velvonex.base.network.base.ResponseFailure;
import com.velvonex.base.network.base.ResponseSuccess;
import com.velvonex.base.utils.Log;
import com.velvonex.base.webview.BoxWebActivity;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 接口请求: posts to the SDK server and reads its {"status","message","data"} answer. An answer
 * that carries a box url ("url", with its response "code") keeps the request and opens
 * BoxWebActivity instead of answering; the box page then hands the kept result to the caller
 * (BoxJsInterfaceImpl.sendResult) or, for codes 201/202, posts the request again with its receipt
 * (resendRequest). The kept callback answers once.
 */
public class HttpHelper {
    /** A box page is open for a kept request. */
    public static boolean alreadyHaveBoxUrl;
    private static String mBoxUrl;
    private static String mUrl;
    private static TreeMap<String, Object> mTreeMap;
    private static String mResponseCode;
    private static ResponseResult<JSONObject> mResponseResult;
    private static HttpCallBack<JSONObject> mHttpCallBack;

    private HttpHelper() {
    }

    /**
     * @param responseCode the box answer's code when this is a resend, else ""
     * @param receipt      the box page's receipt when this is a resend, else ""
     */
    public static void postRequest(final Context context, final String url,
                                   final TreeMap<String, Object> treeMap, String responseCode,
                                   String receipt, final HttpCallBack<JSONObject> httpCallBack) {
        // A resend takes the kept callback over: the page's sendResult has nothing more to give.
        if (httpCallBack != null && httpCallBack == mHttpCallBack) {
            mHttpCallBack = null;
        }
        new HttpRequest.HttpRequestBuilder()
                .addContext(context)
                .addUrl(url)
                .addParams(treeMap)
                .addCodeHeader(responseCode)
                .addValidationHeader(receipt)
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        JSONObject content = result.getResponseContent();
                        ResponseResult<JSONObject> responseResult = new ResponseResult<>(
                                content.optInt("status"), content.optString("message"),
                                content.optJSONObject("data"), content.optString("url"));
                        // Only one box page at a time; a further box answer goes to its caller.
                        if (responseResult.hasUrl() && !alreadyHaveBoxUrl) {
                            openBox(context, url, treeMap, content.optString("code"),
                                    responseResult, httpCallBack);
                            return;
                        }
                        answer(httpCallBack, responseResult);
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        Log.e("postRequest " + url + " onFail:" + result.getMessage());
                        answer(httpCallBack, new ResponseResult<JSONObject>(0, result.getMessage(), null, ""));
                    }
                });
    }

    /**
     * A resend made after the page already gave the kept result has nobody left to answer.
     */
    private static void answer(HttpCallBack<JSONObject> httpCallBack, ResponseResult<JSONObject> result) {
        if (httpCallBack == null) {
            Log.e("回调已给出: " + result);
            return;
        }
        httpCallBack.onFinished(result);
    }

    private static void openBox(Context context, String url, TreeMap<String, Object> treeMap,
                                String responseCode, ResponseResult<JSONObject> responseResult,
                                final HttpCallBack<JSONObject> httpCallBack) {
        alreadyHaveBoxUrl = true;
        mBoxUrl = responseResult.getUrl();
        mUrl = url;
        mTreeMap = treeMap;
        mResponseCode = responseCode;
        mResponseResult = responseResult;
        mHttpCallBack = new HttpCallBack<JSONObject>() {
            @Override
            public void onFinished(ResponseResult<JSONObject> result) {
                if (mHttpCallBack == this) {
                    mHttpCallBack = null;
                }
                httpCallBack.onFinished(result);
            }
        };
        Intent intent = new Intent(context, BoxWebActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String getBoxUrl() {
        return mBoxUrl;
    }

    public static String getUrl() {
        return mUrl;
    }

    public static TreeMap<String, Object> getTreeMap() {
        return mTreeMap;
    }

    public static String getResponseCode() {
        return mResponseCode;
    }

    public static ResponseResult<JSONObject> getResponseResult() {
        return mResponseResult;
    }

    public static HttpCallBack<JSONObject> getHttpCallBack() {
        return mHttpCallBack;
    }
}
