/*
 * Connects the game's JavaScript side to a channel SDK reached through ChannelApi. JS calls these
 * static methods, and SDK results go back as calls to NativeCallback.SDKMgr functions evaluated on
 * the GL thread. Three static flags track initialization and are shared by Init, reInit, login and
 * the init callbacks, so a login asked for while init is running is held and replayed when init
 * ends. Payment, role upload and login response parse a JSON string from JS into SDK beans, while
 * the getters return app and device facts as strings. Most methods read AppActivity.app, so it
 * must be set before they run.
 */
package org.cocos2dx.javascript;

import android.content.pm.PackageManager;

import com.velvonex.api.ChannelApi;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.base.utils.DeviceInfo;
import com.velvonex.core.callback.ExitListener;
import com.velvonex.core.callback.InitListener;
import com.velvonex.core.callback.LoginListener;
import com.velvonex.core.callback.LogoutListener;
import com.velvonex.core.callback.PayListener;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBinding {

    /**
     * Returned unchanged by getGameAgent; no other method reads it.
     */
    private static final String Agent = "MIX_YNXF";

    /**
     * Becomes true only in initSuccess, and login will not reach the SDK until then.
     */
    private static boolean isSDKInit = false;
    /**
     * Set while an init request is outstanding, so onSDKInit does not start a second one and login
     * defers instead of failing.
     */
    private static boolean isDuringInit = false;
    /**
     * Marks a login that was wanted before init finished; only initSuccess clears it, just before
     * it calls login.
     */
    private static boolean isLoginAfterInit = false;

    public static void Init()
    {
        // Repeated calls are harmless because onSDKInit returns at once when init is done or
        // already running.
        onSDKInit();
    }

    public static void exit(){
        // Only exitSuccess reaches JS, through onExitSuccess.
        ChannelApi.getInstance().exit(AppActivity.app, new ExitListener() {
            @Override
            public void exitSuccess() {
                // Script evaluation is posted with runOnGLThread so it runs on the engine's GL
                // thread rather than on the thread that delivered the SDK callback.
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("NativeCallback.SDKMgr.onExitSuccess()");
                    }
                });
            }

            @Override
            public void exitCancel() {
            }
        });
    }

    public static String getAppId() {
        return ChannelApi.getInstance().getAppId(AppActivity.app);
    }

    public static String getAppPackageName() {
        return AppActivity.app.getPackageName();
    }

    public static String getAppVersionCode() throws PackageManager.NameNotFoundException {
        // versionCode is an int, so appending an empty string turns it into decimal text: 12
        // becomes "12". A missing package surfaces to the caller as NameNotFoundException.
        return AppActivity.app.getPackageManager().getPackageInfo(AppActivity.app.getPackageName(), 0).versionCode + "";
    }

    public static String getAppVersionName() throws PackageManager.NameNotFoundException {
        return AppActivity.app.getPackageManager().getPackageInfo(AppActivity.app.getPackageName(), 0).versionName;
    }

    public static String getChannelId() {
        return ChannelApi.getInstance().getChannelId(AppActivity.app);
    }

    /**
     * 获取设备信息JsonStr
     *
     * @return
     * @throws JSONException
     */
    public static String getDeviceInfo() throws JSONException {
        // Builds one flat JSON object. ios_idfa is always empty here, and cpu_amount is the
        // runtime's processor count, so a 4-core device gives 4.
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("device_name", DeviceInfo.getDeviceName());//设备型号
        deviceInfo.put("os_type", "android");//操作系统
        deviceInfo.put("net_type", DeviceInfo.getNetType(AppActivity.app));//网络环境
        deviceInfo.put("os_ver", DeviceInfo.getSystemVersion());//安卓版本
        deviceInfo.put("device_uuid", DeviceInfo.getUd(AppActivity.app));//媒体id
        deviceInfo.put("ios_idfa", "");//苹果uuid
        deviceInfo.put("android_imei", DeviceInfo.getIMEI(AppActivity.app));//安卓imei
        deviceInfo.put("user_agent", DeviceInfo.getUserAgent(AppActivity.app));//ua
        deviceInfo.put("cpu_amount", Runtime.getRuntime().availableProcessors());//cpu数量
        deviceInfo.put("cpu_model", DeviceInfo.getCpuModel());//cpu型号
        deviceInfo.put("ram_size", DeviceInfo.getRamSize(AppActivity.app));//RAM内存
        deviceInfo.put("rom_size", DeviceInfo.getRomSize());//ROM空间
        deviceInfo.put("client_ip", DeviceInfo.getIp(AppActivity.app));//ip函数
        return deviceInfo.toString();
    }

    public static String getGameAgent() {
        return Agent;
    }

    public static String getPackageId() {
        return ChannelApi.getInstance().getPackageId(AppActivity.app);
    }

    public static void hideSplash() {
        AppActivity.app.hideSplash();
    }

    public static void login() {
        // The order of checks matters. A login during init is queued before isSDKInit is tested;
        // otherwise it would be reported as an init failure while init is still running.
        if(isDuringInit)
        {
            isLoginAfterInit = true;
            return;
        }
        if(!isSDKInit)
        {
            // Reached when no init is running and none has succeeded. reInit then queues a login
            // and retries init.
            AppActivity.app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("NativeCallback.SDKMgr.onSDKInitFailure()");
                }
            });
            return;
        }
        ChannelApi.getInstance().login(new LoginListener() {
            @Override
            public void onLoginFail(int errorCode, String msg) {
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("NativeCallback.SDKMgr.onLoginFailure()");
                    }
                });
            }

            @Override
            public void onLoginSuccess(String data) {
                // 请将此参数保存下来，作为和服务器账号校验的Token
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // 转义为安全的JS字符串字面量
                        String js = "(" + JSONObject.quote(data) + ");";
                        // Quoting produces a valid string literal. A token abc"d becomes the call
                        // onLoginSuccess("abc\"d"); in which the quote is escaped.
                        Cocos2dxJavascriptJavaBridge.evalString("NativeCallback.SDKMgr.onLoginSuccess" + js);
                    }
                });
            }
        });
    }

    /** 渠道登陆返回 **/
    public static void loginResponse(String data) throws JSONException {
        // Each getString throws JSONException when its key is missing, so the SDK hears nothing
        // unless all three fields are present.
        JSONObject jsonObject = new JSONObject(data);

        // 渠道登陆时返回的accessToken，渠道服务器校验时使用
        final String accessToken = jsonObject.getString("access_token");
        // 渠道用户ID
        final String userId = jsonObject.getString("user_id");
        // 渠道唯一标识
        final String uniqueId = jsonObject.getString("unique_id");
        UserInfo userInfo = new UserInfo();
        userInfo.setAccessToken(accessToken);
        userInfo.setUserId(userId);
        userInfo.setUniqueId(uniqueId);

        ChannelApi.getInstance().onLoginResponse(userInfo);
    }

    public static void logout() {
        ChannelApi.getInstance().logout();
    }

    private static void onSDKInit() {
        // Guards against a second init, whether the first has succeeded or is still pending.
        if(isSDKInit||isDuringInit)
            return;
        // Set before calling init so that a login arriving while the SDK works is deferred; both
        // callbacks clear it.
        isDuringInit = true;
        ChannelApi.getInstance().init(AppActivity.app, new InitListener() {
            @Override
            public void initSuccess() {
                isDuringInit = false;
                isSDKInit = true;
                // The flags are updated before the deferred login, so login sees isSDKInit as true
                // and goes straight to the SDK.
                if(isLoginAfterInit)
                {
                    isLoginAfterInit = false;
                    login();
                }
                // The logout listener is installed only after a successful init, once for each
                // success.
                ChannelApi.getInstance().setLogoutListener(new LogoutListener() {
                    @Override
                    public void onLogoutSuccess() {
                        AppActivity.app.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("NativeCallback.SDKMgr.onLogoutSuccess()");
                            }
                        });
                    }
                    @Override
                    public void onLogoutFail() {}
                });
            }

            @Override
            public void initFail(int errorCode, String msg) {
                // isLoginAfterInit is left as it was, so a deferred login still runs if a later
                // init succeeds. Until then login() tells JS that init failed.
                isDuringInit = false;
                isSDKInit = false;
                if(isLoginAfterInit)
                {
                    // With isDuringInit and isSDKInit both false, this login takes the
                    // init-failure branch and notifies JS.
                    login();
                }
            }
        });
    }

    public static void pay(String data) throws JSONException {
        // A missing key, or a non-numeric price or num, throws JSONException before any order
        // reaches the SDK. getInt truncates, so a price of 6.5 becomes 6.
        JSONObject jsonObject = new JSONObject(data);

        Order order = new Order();

        // 当前充值的金额
        order.setMoney(jsonObject.getInt("price"));
        // 游戏服务器订单号
        order.setCpOrderId(jsonObject.getString("order_id"));
        // 产品ID，计费点ID
        order.setProductId(jsonObject.getString("goods_id"));
        // 商品名称
        order.setProductName(jsonObject.getString("goods_name"));
        // 商品数量
        order.setProductCount(jsonObject.getInt("num"));
        // 商品描述
        order.setProductDescription(jsonObject.getString("goods_desc"));
        //回调地址
        order.setNotifyUrl(jsonObject.getString("pay_callback"));
        //透传参数
        order.setPayExtraData(jsonObject.getString("extra"));

        ChannelApi.getInstance().pay(order,new PayListener() {
            @Override
            public void paySuccess(String data) {
            }

            @Override
            public void payFail() {
            }
        });
    }

    public static void reInit()
    {
        // The flag is set before onSDKInit so the init outcome triggers a login: success logs in,
        // and failure reports the init failure to JS. If an init is already pending, that pending
        // init picks up the flag.
        isLoginAfterInit = true;
        onSDKInit();
    }

    public static void showPrivacy(){
        ChannelApi.getInstance().showPrivacy();
    }


    public static void upload(String data) throws JSONException {
        // Every field is read with getString or getInt, so one missing key aborts the upload with
        // JSONException. The timestamps are read as int values.
        JSONObject jsonObject = new JSONObject(data);
        Role roleInfo = new Role();

        //区服ID
        roleInfo.setServerId(jsonObject.getString("svr_id"));
        //区服名称
        roleInfo.setServerName(jsonObject.getString("svr_name"));
        //角色ID
        roleInfo.setRoleId(jsonObject.getString("role_id"));
        //角色名称
        roleInfo.setRoleName(jsonObject.getString("role_name"));
        //角色等级
        roleInfo.setRoleLevel(jsonObject.getInt("level"));
        //轮回等级
        roleInfo.setRebirthLevel(jsonObject.getInt("reborn_lv"));
        //vip等级
        roleInfo.setVipLevel(jsonObject.getInt("vip"));
        //现有货币
        roleInfo.setBalance(jsonObject.getInt("gold"));
        //宗派
        roleInfo.setPartyName(jsonObject.getString("family_name"));
        //角色创建时间
        roleInfo.setRoleCreateTime(jsonObject.getInt("create_tsp"));
        //角色等级变化时间
        roleInfo.setRoleUpdateTime(jsonObject.getInt("update_tsp"));
        //特殊处理
        roleInfo.setSpecificServerId(jsonObject.getString("sp_svr_id"));
        //区服开服时间
        roleInfo.setServerStartTime(jsonObject.getInt("sp_svr_open_tsp"));
        //角色战力
        roleInfo.setCombatPower(jsonObject.getInt("fight_value"));

        //上报的类型
        int report_type = jsonObject.getInt("report_type");

        // report_type is passed through to the SDK unchanged alongside the role.
        ChannelApi.getInstance().uploadRoleInfo(roleInfo,report_type);
    }

}
