/*
 * Bridges page JavaScript to native code: the page calls postMessage with a JSON string holding an
 * integer action and a data object, and the switch closes the host view, exits the process, or
 * forwards a request through the builder-based HTTP client. Request results arrive later and reach
 * the page through onCallback, which posts a javascript: URL naming the page-supplied function
 * onto the web view's thread. How the view is closed depends on the load type given at
 * construction, so a dialog-hosted page needs setDialog before it can be dismissed.
 */
package com.velvonex.base.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.velvonex.base.bean.User;
import com.velvonex.base.db.UserDao;
import com.velvonex.base.network.base.CallBack;
import com.velvonex.base.network.base.HttpRequest;
import com.velvonex.base.network.base.ResponseFailure;
import com.velvonex.base.network.base.ResponseSuccess;
import com.velvonex.base.url.RequestUrl;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.ToastUtil;

import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 公共Js实现类
 */
public class BaseJsImpl implements BaseJsInterface {

    /**
     * Name under which the page sees this bridge; BaseWebView falls back to it when no name is
     * given.
     */
    public static final String BASE_INTERFACE = "unionMessage";
    protected final BaseWebView mWebView;
    protected final Context mContext;

    /**
     * Defaults to 0, which equals LOAD_TYPE_DIALOG, so an object built with the two-argument
     * constructor dismisses a dialog rather than finishing an activity.
     */
    private int mWebViewLoadType;
    private Dialog mDialog;
    private JsCallBack<JSONObject> mJsCallBack;

    public BaseJsImpl(Context context, BaseWebView baseWebView) {
        this.mContext = context;
        this.mWebView = baseWebView;
    }

    public BaseJsImpl(Context context, BaseWebView baseWebView, int webViewLoadType) {
        this.mContext = context;
        this.mWebView = baseWebView;
        this.mWebViewLoadType = webViewLoadType;
    }

    public void setDialog(Dialog dialog) {
        this.mDialog = dialog;
    }

    public void setJSCallBack(JsCallBack<JSONObject> jsCallBack) {
        this.mJsCallBack = jsCallBack;
    }

    @JavascriptInterface
    @Override
    public void postMessage(String actionData) {
        Log.d("actionData:" + actionData);
        try {
            // Malformed JSON throws and ends in the catch below, so the message is dropped with
            // only a stack trace.
            JSONObject object = new JSONObject(actionData);

            // optInt gives 0 for a missing or non-numeric action, which falls to default and does
            // nothing; for example {"action":1} closes the view.
            int action = object.optInt("action");
            JSONObject data = object.optJSONObject("data");
            switch (action) {
                case 1://关闭当前页面
                    closeCurrentView();
                    break;
                case 3://发送网络请求
                    //获取地址
                    String url = data.optString("uri");
                    JSONObject body = data.optJSONObject("body");
                    // A missing body becomes an empty object so sendRequest can iterate its keys
                    // without a null check.
                    if (body == null) {
                        body = new JSONObject();
                    }
                    // Name of a JavaScript function on the page that onCallback later invokes with
                    // the response text.
                    String callback = data.optString("callback");
                    //执行网络请求
                    sendRequest(url, body, callback);
                    break;
                case 5://关闭程序
                    closeCurrentView();
                    // Closing first lets the dialog be dismissed or the activity finish be
                    // requested before the process is terminated.
                    System.exit(0);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog mode dismisses mDialog only if one was set; activity mode casts mContext to Activity
     * and finishes it, so the context must be an Activity there; any other load type does nothing.
     */
    public void closeCurrentView() {
        if (mWebViewLoadType == BaseWebView.LOAD_TYPE_DIALOG) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } else if (mWebViewLoadType == BaseWebView.LOAD_TYPE_ACTIVITY) {
            if (mContext == null) {
                Log.e("mContext == null!");
                return;
            }
            ((Activity) mContext).finish();
        }
    }

    /**
     * Flattens the body into a key-sorted map of strings: every value goes through optString, so
     * {"b":2,"a":{"x":1}} becomes a="{"x":1}", b="2", with a ordered first.
     */
    private void sendRequest(String url, JSONObject body, final String callback) {

        Iterator<String> iterator = body.keys();
        final TreeMap<String, Object> map = new TreeMap<>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = body.optString(key);
            map.put(key, value);
        }
        // Empty code and validation headers are sent; both the success and failure paths end in
        // onCallback with the same callback name.
        new HttpRequest.HttpRequestBuilder()
                .addContext(mContext)
                .addUrl(RequestUrl.BASE_URL + url)
                .addParams(map)
                .addCodeHeader("")
                .addValidationHeader("")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        Log.d("sendRequest onSuccess:" + result);
                        //回调
                        onCallback(callback, result.toString());
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        Log.e("sendRequest onFail:" + result);
                        // The toast needs a non-null failure, but the callback still runs, with
                        // the text "null" in that case, so the page still hears back.
                        if (result != null) {
                            //弹出toast
                            ToastUtil.getInstance(mContext).showLongToast(result.getMessage());
                        }
                        //回调
                        onCallback(callback, String.valueOf(result));
                    }
                });
    }

    /**
     * Runs method(params) on the page; params is inserted unquoted, so it must already be valid
     * JavaScript such as a JSON object literal, and posting to the view moves the call off the
     * bridge thread.
     */
    protected void onCallback(final String method, final String params) {
        if (mWebView == null) {
            Log.e("mWebView == null!");
            return;
        }

        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Log.s("BaseJsInterfaceImpl callback method = " + method + ", params = " + params);
                mWebView.loadUrl("javascript:" + method + "(" + params + ")");
            }
        });
    }

    @JavascriptInterface
    @Override
    public String getRoleInfo() {
        Log.d("getOrderInfo was called");
        // Nothing is added, so the page always receives "{}".
        JsonObject roleInfoJson = new JsonObject();

        return roleInfoJson.toString();
    }

    @JavascriptInterface
    @Override
    public void callExit() {
        Log.d("callExit was called");
        closeCurrentView();
    }

    @JavascriptInterface
    @Override
    public String getUser() {
        Log.d("getUser was called");
        // Argument 0 is passed as-is to the user store; with no stored user the page gets an empty
        // string instead of JSON.
        User user = UserDao.getInstance(mContext).getLatestLoginUser(0);
        if (user == null) {
            Log.e("getUser error");
            return "";
        }
        JsonObject userJson = new JsonObject();
        userJson.addProperty("user_id", user.getUserId());
        userJson.addProperty("access_token", user.getAccessToken());

        return userJson.toString();
    }

    @JavascriptInterface
    @Override
    public void onEvent(String eventTrack) {
        // The event string is accepted, but only the call itself is logged.
        Log.d("onEvent was called");
    }
}
