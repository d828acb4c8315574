/*
 * Bridge for the box page: the page sends JSON actions through postMessage and reads user, role
 * and package data through the getters. The request last stored in static HttpHelper state (URL,
 * parameters, response code, result and callback) is handed back through sendResult whenever the
 * page closes, or replayed with a receipt for action 2. Role info and the logout listener are
 * static, set by addRoleInfo and addLogoutListener, so every instance shares them. setWebView must
 * be called before any action that closes, resizes or calls back, since all of those use mWebView.
 */
package com.velvonex.base.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.velvonex.base.bean.Role;
import com.velvonex.base.bean.User;
import com.velvonex.base.callback.LogoutListener;
import com.velvonex.base.db.UserDao;
import com.velvonex.base.network.HttpHelper;
import com.velvonex.base.network.base.CallBack;
import com.velvonex.base.network.base.HttpRequest;
import com.velvonex.base.network.base.ResponseFailure;
import com.velvonex.base.network.base.ResponseSuccess;
import com.velvonex.base.url.RequestUrl;
import com.velvonex.base.utils.DensityUtil;
import com.velvonex.base.utils.DeviceInfo;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.ToastUtil;

import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: BOX页面JS交互实现
 */
public class BoxJsInterfaceImpl implements BoxJsInterface {

    /**
     * Same name that BaseJsImpl uses, so the page addresses either bridge the same way.
     */
    public static final String INTERFACE_NAME = "unionMessage";
    private final Context context;
    private User mUser;
    private BoxWebView mWebView;
    /**
     * Static, so the role set by addRoleInfo is seen by every instance until replaced; while null,
     * getRoleInfo sends empty role fields.
     */
    private static Role mRole;
    //第一屏的高度
    private int firstViewHeight = 0;
    private static LogoutListener mLogoutListener;

    public BoxJsInterfaceImpl(Context context) {
        this.context = context;
    }

    /**
     * 添加Role信息
     */
    public static void addRoleInfo(Role role) {
        mRole = role;
    }

    /**
     * 设置webView
     */
    public void setWebView(BoxWebView webView) {
        this.mWebView = webView;
    }

    /**
     * 给出请求结果
     */
    public void sendResult() {
        // closeWebActivity and actions 3 and 7 all call this, so the stored result reaches the
        // stored callback even when the page closes without a request of its own.
        HttpHelper.alreadyHaveBoxUrl = false;
        if (HttpHelper.getHttpCallBack() == null) {
            Log.e("回调为空或回调已给出");
            return;
        }
        HttpHelper.getHttpCallBack().onFinished(HttpHelper.getResponseResult());
    }

    /**
     * 重新发送请求
     */
    public void resendRequest(String receipt) {
        // Replays the stored URL, parameters and response code with the page's receipt added,
        // reusing the stored callback so its caller gets the new response.
        HttpHelper.alreadyHaveBoxUrl = false;
        //发送网络请求
        HttpHelper.postRequest(
                context,
                HttpHelper.getUrl(),
                HttpHelper.getTreeMap(),
                HttpHelper.getResponseCode(),
                receipt,
                HttpHelper.getHttpCallBack()
        );
    }

    @JavascriptInterface
    @Override
    public void postMessage(String actionData) {
        Log.d("actionData:" + actionData);
        try {
            // Malformed JSON throws and ends in the catch, dropping the message.
            JSONObject object = new JSONObject(actionData);
            int action = object.optInt("action");
            JSONObject data = object.optJSONObject("data");
            switch (action) {
                case 1://关闭webView
                    closeWebActivity();
                    break;
                case 2://带凭证重发请求
                    if (data == null) {
                        return;
                    }
                    String receipt = data.optString("receipt");
                    //重新发送网络请求，并结束当前Activity
                    if ("201".equals(HttpHelper.getResponseCode())
                            || "202".equals(HttpHelper.getResponseCode())) {
                        resendRequest(receipt);
                    }
                    closeWebActivity();
                    break;
                case 3://请求网络
                    //获取地址
                    String url = data.optString("uri");
                    JSONObject body = data.optJSONObject("body");
                    if (body == null) {
                        body = new JSONObject();
                    }
                    String callback = data.optString("callback");
                    // The request is only started here, so sendResult and any close with close ==
                    // 1 run right after it is issued rather than after its response.
                    int close = data.optInt("close");

                    //发送网络请求
                    sendRequest(url, body, callback, close);
                    //回调 并判断是否关闭页面
                    sendResult();
                    if (close == 1) {
                        closeWebActivity();
                    }
                    break;
                case 4://关闭页面
                    closeWebActivity();
                    break;
                case 5://关闭应用
                    closeWebActivity();
                    System.exit(0);
                    break;
                case 6://调用浏览器
                    if (data == null) {
                        return;
                    }
                    // getString throws when target is missing, which jumps to the catch and skips
                    // closing the page.
                    String target = data.getString("target");
                    openUrlInBrowser(target);
                    closeWebActivity();
                    break;
                case 7://立即回调
                    sendResult();
                    break;
                case 8:
                    if (data == null) {
                        return;
                    }
                    data.optInt("type");
                    data.optString("callback");
                    break;
                case 9://重置屏幕大小
                    if (data == null) {
                        return;
                    }
                    // The new height keeps the page's aspect ratio at the view's current width: a
                    // 360x640 request in a 1080-pixel-wide view gives rate 3 and a height of 1920.
                    final int width = data.optInt("width");
                    final int height = data.optInt("height");
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            float rate = (float) mWebView.getWidth() / width;
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    (int) (height * rate)
                            );
                            // The replacement params are LinearLayout params with full width and
                            // the scaled height.
                            mWebView.setLayoutParams(layoutParams);
                        }
                    });
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 外置浏览器打开url
     */
    private void openUrlInBrowser(String url) {
        // A chooser is shown only when some app can handle the VIEW intent; otherwise a long toast
        // is shown instead.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context, "链接错误或无浏览器", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 关闭当前Activity
     */
    private void closeWebActivity() {

        // Order is: clear the flag, deliver the stored result, queue destroy on the view's thread,
        // then finish; context must be an Activity.
        HttpHelper.alreadyHaveBoxUrl = false;
        //回调
        sendResult();

        //发送销毁指令
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the destroy runs on the view's thread after any calls already queued
                // there, such as page callbacks.
                mWebView.destroy();
            }
        });

        ((Activity) context).finish();

    }

    private void sendRequest(
            final String url,
            JSONObject body,
            final String callback,
            final int close
    ) {

        // Same flattening as BaseJsImpl: each body value becomes its optString text in a
        // key-sorted map, which is also where the name and id card saved after a real-name request
        // come from.
        Iterator<String> iterator = body.keys();
        final TreeMap<String, Object> map = new TreeMap<>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = body.optString(key);
            map.put(key, value);
        }

        new HttpRequest.HttpRequestBuilder()
                .addContext(context)
                .addUrl(RequestUrl.BASE_URL + url)
                .addParams(map)
                .addCodeHeader("")
                .addValidationHeader("")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        Log.d("sendRequest onSuccess:" + result);
                        //处理需要的信息
                        JSONObject content = result.getResponseContent();
                        if (content != null) {
                            // Any message in the response is shown to the user as a long toast.
                            if (content.has("message")) {
                                ToastUtil.getInstance(context)
                                        .showLongToast(content.optString("message"));
                            }
                            //如果是实名请求 则需要更新数据库
                            if ("/profile/auth".equals(url)) {
                                JSONObject data = content.optJSONObject("data");
                                if (data == null) {
                                    Log.e("实名接口返回信息异常");
                                    // Returning here also skips the page callback for this
                                    // response.
                                    return;
                                }
                                //更新当前User对象
                                mUser = UserDao.getInstance(context).getLatestLoginUser(0);
                                if (map.get("real_name") != null) {
                                    mUser.setRealName((String) map.get("real_name"));
                                }
                                if (map.get("id_card") != null) {
                                    String idCard = (String) map.get("id_card");
                                    // Keeps the first two and last two of 18 characters and masks
                                    // the 14 between: "123456789012345678" becomes
                                    // "12**************78".
                                    idCard = idCard.replaceAll("(\\d{2})\\d{14}(\\w{2})", "$1**************$2");
                                    mUser.setIdCard(idCard);
                                }

                                // Values come from the response data, with opt defaults of false,
                                // 0 or an empty string when a key is absent.
                                mUser.setAdult(data.optBoolean("is_adult"));
                                mUser.setCertificationStatus(data.optInt("certification_status"));
                                mUser.setPi(data.optString("certification_pi"));
                                mUser.setCertificationFailureTime(
                                        data.optInt("certification_failure_time"));
                                mUser.setCertificationFailureContent(
                                        data.optString("certification_failure_content")
                                );

                                // Persists the updated certification fields so later getUser and
                                // getRoleInfo reads see them.
                                UserDao.getInstance(context).updateCertificationStatus(mUser);
                            }
                        }
                        //回调
                        onCallback(callback, result.toString());
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        Log.e("sendRequest onFail:" + result);
                        if (result != null) {
                            //弹出toast
                            ToastUtil.getInstance(context).showLongToast(result.getMessage());
                        }
                        //回调
                        onCallback(callback, String.valueOf(result));
                    }
                });
    }

    private void onCallback(final String method, final String params) {
        // Requires setWebView to have been called; params runs as raw JavaScript, so method cb
        // with params {"code":0} executes cb({"code":0}).
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Log.d("BoxJsInterfaceImpl callback method = " + method + ", params = " + params);
                mWebView.loadUrl("javascript:" + method + "(" + params + ")");
            }
        });
    }

    public static void addLogoutListener(LogoutListener logoutChangeListener) {
        // Static, so the last listener set applies to every instance.
        mLogoutListener = logoutChangeListener;
    }

    @JavascriptInterface
    @Override
    public String getUser() {
        Log.d("getUser was called");
        // Also stores the user in mUser, which sendRequest and getRoleInfo overwrite the same way.
        mUser = UserDao.getInstance(context).getLatestLoginUser(0);
        if (mUser == null) {
            Log.e("getUser error");
            return "";
        }
        JsonObject userJson = new JsonObject();
        userJson.addProperty("user_id", mUser.getUserId());
        userJson.addProperty("access_token", mUser.getAccessToken());

        return userJson.toString();
    }

    @JavascriptInterface
    @Override
    public void changeAccount() {
        Log.d("changeAccount was called");
        // The listener is told before the page closes; without one, only the close happens.
        if (mLogoutListener != null) {
            mLogoutListener.onLogout();
        }
        closeWebActivity();
    }

    @JavascriptInterface
    @Override
    public void logout() {
        Log.d("logout was called");
        // Closing runs first so the stored result is sent and the finish is requested before the
        // process exits.
        closeWebActivity();
        System.exit(0);
    }

    @JavascriptInterface
    @Override
    public void callExit() {
        Log.d("callExit was called");
        closeWebActivity();
    }

    @JavascriptInterface
    @Override
    public String getRoleInfo() {
        Log.d("getOrderInfo was called");
        // With no logged-in user the page gets an empty string instead of JSON.
        mUser = UserDao.getInstance(context).getLatestLoginUser(0);
        if (mUser == null) {
            Log.e("getRoleInfo error");
            return "";
        }
        JsonObject roleInfoJson = new JsonObject();
        String serverName = "";
        String serverId = "";
        String roleName = "";
        if (mRole != null) {
            serverName = mRole.getServerName();
            serverId = mRole.getServerId();
            roleName = mRole.getRoleName();
        }
        roleInfoJson.addProperty("sdkAreaName", serverName);
        roleInfoJson.addProperty("sdkAreaId", serverId);
        roleInfoJson.addProperty("sdkRoleName", roleName);
        roleInfoJson.addProperty("sdkAccountName", mUser.getUserName());
        roleInfoJson.addProperty("sdkPhone", mUser.getPhoneNumber());
        roleInfoJson.addProperty("sdkCGame", MetaInfo.getAppId(context));
        roleInfoJson.addProperty("sdkIp", DeviceInfo.getIp(context));
        roleInfoJson.addProperty("sdkOs", "Android");
        // This key is always sent as an empty string.
        roleInfoJson.addProperty("isAcitivity", "");
        // Read as an int from shared preferences under AUTH_IDENTITY.
        roleInfoJson.addProperty("isAuth", SharedPreferencesHelper.getInt(context, "AUTH_IDENTITY"));
        roleInfoJson.addProperty("sdkUserId", mUser.getUserId());

        Log.d("roleInfoJson:" + roleInfoJson.toString());

        return roleInfoJson.toString();
    }

    @JavascriptInterface
    @Override
    public String getPackageInfo() {
        // Returns a JSON object holding only the channel id from the app's meta info.
        String channelId = MetaInfo.getChannelId(context);
        JsonObject packageInfo = new JsonObject();
        packageInfo.addProperty("channelId", channelId);

        return packageInfo.toString();
    }

    @JavascriptInterface
    @Override
    public void resize(final float height) {
        // height is in dp and 10 dp is added before conversion to pixels; after resize(500) then
        // resize(300) the view keeps the 510 dp height, since the first height is the floor.
        // Non-Activity contexts are ignored.
        Log.d("resize was called:" + height);
        if (context instanceof Activity) {
            //渲染WebView高度
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
                    layoutParams.height = DensityUtil.dip2px(context, height + 10);
                    // Saved before clamping, so the floor is the very first computed height.
                    saveHeight(layoutParams.height);
                    if (layoutParams.height < firstViewHeight) {
                        layoutParams.height = firstViewHeight;
                    }
                    mWebView.setLayoutParams(layoutParams);
                }
            });
        }
    }

    private void saveHeight(int height) {
        // Records a height only while none is kept; a zero height leaves it unset for the next
        // call.
        if (firstViewHeight == 0) {
            firstViewHeight = height;
        }
    }
}
