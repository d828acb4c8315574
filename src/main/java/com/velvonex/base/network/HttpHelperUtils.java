package com.velvonex.base.network;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velvonex.base.bean.Announcement;
import com.velvonex.base.bean.ConfigInfo;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.base.bean.User;
import com.velvonex.base.url.RequestUrl;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.utils.SharedPreferencesHelper;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * SDK服务器接口. Every call sends the app's app_id, channel_id and package_id; the server's
 * data uses snake_case keys (user_id, is_adult, privacy_url ...), read into the beans by Gson.
 */
public class HttpHelperUtils {
    public static final String OAUTH = "/oauth";
    public static final String INIT_ORDER = "/order/init";
    public static final String USER_INFO = "/user/info";
    public static final String ANNOUNCEMENT = "/announcement";
    public static final String CONFIG = "/config";

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private HttpHelperUtils() {
    }

    /**
     * The app's ids, sent with every request.
     */
    public static TreeMap<String, Object> commonParams(Context context) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("app_id", MetaInfo.getAppId(context));
        map.put("channel_id", MetaInfo.getChannelId(context));
        map.put("package_id", MetaInfo.getPackageId(context));
        return map;
    }

    private static String url(Context context, String path) {
        if (RequestUrl.BASE_URL == null) {
            RequestUrl.init(context);
        }
        return RequestUrl.BASE_URL + path;
    }

    /**
     * Posts the params to that path of the SDK server.
     */
    public static void post(Context context, String path, TreeMap<String, Object> map,
                             HttpCallBack<JSONObject> httpCallBack) {
        HttpHelper.postRequest(context, url(context, path), map, "", "", httpCallBack);
    }

    /**
     * 渠道登录校验: loginCode is the Base64 of the channel's login params. Status 0 is failure;
     * data holds is_first, authorize_code and extra (JSON text with the user's access_token).
     */
    public static void oauth(Context context, String loginCode, HttpCallBack<JSONObject> httpCallBack) {
        TreeMap<String, Object> map = commonParams(context);
        map.put("login_code", loginCode);
        post(context, OAUTH, map, httpCallBack);
    }

    /**
     * The common params, the user's access token and the order's fields, for creating an order.
     */
    public static TreeMap<String, Object> orderParams(Context context, Order order, String accessToken) {
        TreeMap<String, Object> map = commonParams(context);
        map.put("access_token", accessToken);
        map.put("money", order.getMoney());
        map.put("cp_order_id", order.getCpOrderId());
        map.put("product_id", order.getProductId());
        map.put("product_name", order.getProductName());
        map.put("product_count", order.getProductCount());
        map.put("product_desc", order.getProductDescription());
        map.put("notify_url", order.getNotifyUrl());
        map.put("extra", order.getPayExtraData());
        return map;
    }

    /**
     * 创建订单: status 1 is created, with data.go.number and data.go.notify; an answer with a url
     * instead is the minors' recharge limit.
     */
    public static void initOrder(Context context, Order order, Role role, int age, String accessToken,
                                 HttpCallBack<JSONObject> httpCallBack) {
        TreeMap<String, Object> map = orderParams(context, order, accessToken);
        map.put("age", age);
        if (role != null) {
            map.put("server_id", role.getServerId());
            map.put("server_name", role.getServerName());
            map.put("role_id", role.getRoleId());
            map.put("role_name", role.getRoleName());
            map.put("role_level", role.getRoleLevel());
        }
        post(context, INIT_ORDER, map, httpCallBack);
    }

    /**
     * 用户信息: status 1 gives the stored profile as a User.
     */
    public static void getUserInfo(Context context, String accessToken, final HttpCallBack<User> httpCallBack) {
        TreeMap<String, Object> map = commonParams(context);
        map.put("access_token", accessToken);
        post(context, USER_INFO, map, new HttpCallBack<JSONObject>() {
            @Override
            public void onFinished(ResponseResult<JSONObject> result) {
                User user = null;
                if (result.getStatusCode() == 1 && result.getData() != null) {
                    user = GSON.fromJson(result.getData().toString(), User.class);
                }
                httpCallBack.onFinished(new ResponseResult<>(result.getStatusCode(),
                        result.getMessage(), user, result.getUrl()));
            }
        });
    }

    /**
     * 公告: the title and content, or null data when the server has none.
     */
    public static void getAnnouncement(Context context, String accessToken, int type,
                                       final HttpCallBack<Announcement> httpCallBack) {
        TreeMap<String, Object> map = commonParams(context);
        map.put("access_token", accessToken);
        map.put("type", type);
        post(context, ANNOUNCEMENT, map, new HttpCallBack<JSONObject>() {
            @Override
            public void onFinished(ResponseResult<JSONObject> result) {
                Announcement announcement = null;
                JSONObject data = result.getData();
                if (result.getStatusCode() == 1 && data != null) {
                    announcement = new Announcement();
                    announcement.setTitle(data.optString("title"));
                    announcement.setContent(data.optString("content"));
                }
                httpCallBack.onFinished(new ResponseResult<>(result.getStatusCode(),
                        result.getMessage(), announcement, result.getUrl()));
            }
        });
    }

    /**
     * 配置中心: on status 1 the data's url_info and switch_info are stored as ConfigInfo.UrlInfo and
     * ConfigInfo.SwitchInfo (SharedPreferencesHelper.getObject reads them) before the caller hears.
     */
    public static void getConfig(final Context context, final HttpCallBack<JSONObject> httpCallBack) {
        post(context, CONFIG, commonParams(context), new HttpCallBack<JSONObject>() {
            @Override
            public void onFinished(ResponseResult<JSONObject> result) {
                JSONObject data = result.getData();
                if (result.getStatusCode() == 1 && data != null) {
                    JSONObject urlInfo = data.optJSONObject("url_info");
                    JSONObject switchInfo = data.optJSONObject("switch_info");
                    SharedPreferencesHelper.save(context, GSON.fromJson(
                            urlInfo == null ? "{}" : urlInfo.toString(), ConfigInfo.UrlInfo.class));
                    SharedPreferencesHelper.save(context, GSON.fromJson(
                            switchInfo == null ? "{}" : switchInfo.toString(), ConfigInfo.SwitchInfo.class));
                }
                httpCallBack.onFinished(result);
            }
        });
    }
}
