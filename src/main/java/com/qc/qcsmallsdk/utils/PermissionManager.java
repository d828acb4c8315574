/*
 * Runs runtime permission requests for a host activity: the caller's list is merged with SDK
 * permissions read from the JSON asset config/permission_config.json, and any that are still
 * denied are requested. The outcome is reported through an ICallBack. The host has to forward its
 * onRequestPermissionsResult and onResume calls here. A denial opens a dialog that either asks
 * again for the failed permissions or opens the app's system settings page; the settings path sets
 * a flag, and the next onResume then repeats the whole check with the stored list and callback.
 * isRequestSdkPermission checks only the asset list, using the application context.
 */
package com.qc.qcsmallsdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.qc.qcbasecompose.utils.AssetUtils;
import com.qc.qcbasecompose.utils.SmallLog;
import com.qc.qcsmallsdk.BR;
import com.qc.qcsmallsdk.small.ICallBack;
import com.qc.qcsmallsdk.small.SmallManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PermissionManager {
    /**
     * Shared single instance; the callback, lists and settings flag below live on it, so only one
     * request flow is tracked at a time.
     */
    public static final PermissionManager instance = new PermissionManager();
    /**
     * Tags every request made here, so onRequestPermissionsResult can ignore results that carry
     * any other code.
     */
    public static final int PERMISSION_REQUEST_CODE = 65432;// 权限请求码
    /**
     * Callback from the most recent onRequestRunPermission call; both success paths report through
     * it with code 1.
     */
    private ICallBack iCallBack;
    private boolean isShowConfig = false; // 是否弹出了系统设置页面
    /**
     * Holds the caller's list object itself, after the SDK entries have been added to it, so
     * onResume can replay it.
     */
    private List<String> requesPermissionLists = new ArrayList<>();// 申请的权限集合
    private List<String> permissionLists = new ArrayList<>();// 没有获取的权限集合
    private String[] importPs = new String[]{
            "WRITE_CONTACTS",//修改联系人
            "GET_ACCOUNTS",
            "GET_ACCOUNTS",//访问设备帐户
            "ANSWER_PHONE_CALLS",//拨打应答的电话
            "READ_PHONE_NUMBERS",//读取电话号码
            "READ_PHONE_STATE",//获取运营商信息
            "READ_PHONE_STATE",//读取电话状态和身份
            "ACCEPT_HANDOVER",//切换通话
            "USE_SIP",//电话拨号
            "READ_CALENDAR",//读取日历事件
            "WRITE_CALENDAR",//修改日历事件
            "READ_CALL_LOG",//读取通话记录
            "WRITE_CALL_LOG",//修改通话记录
            "PROCESS_OUTGOING_CALLS",//允许应用程序监视，重定向或停止拨打的电话
            "CAMERA",//启动相机应用相机录制视频
            "BODY_SENSORS",//接收来自健康的传感器数据
            "ACCESS_FINE_LOCATION",//可以获取设备的确切位置
            "CAR_SPEED",//访问汽车的行驶速度信息
            "ACCESS_COARSE_LOCATION",//可以获取设备的大致位置
            "READ_EXTERNAL_STORAGE",//从共享存储读取文件的内容
            "WRITE_EXTERNAL_STORAGE",//从共享存储修改或删除文件的内容
            "RECORD_AUDIO",//捕获声音
            "READ_SMS",//读取文本消息（SMS 或 MMS）
            "RECEIVE_WAP_PUSH",//接收 WAP 推送消息
            "RECEIVE_MMS",//接收文本消息 (MMS)
            "RECEIVE_SMS",//接收文本消息 (SMS)
            "SEND_SMS",//发送文本消息 (SMS)
            "READ_CELL_BROADCASTS",//读取蜂窝广播消息
    };

    public static PermissionManager getInstance() {
        return instance;
    }

    private void showLog(String msg) {
        SmallLog.show("PermissionManager", msg);
    }

    /**
     * 请求权限
     */
    public void onRequestRunPermission(Activity mContext, List<String> requiredPermission, ICallBack iCallBack) {
        showLog("PermissionManager onRequestRunPermission start");
        // A null or empty list is replaced by a new one so the SDK entries below still have
        // somewhere to go; if the asset list is empty as well, the call ends in immediate success.
        if (requiredPermission == null || requiredPermission.size() <= 0) {
            showLog("PermissionManager onRequestRunPermission , game permissions is null or size is 0");
            requiredPermission = new ArrayList<>();
        }

        //必须申请的权限,SDK  SDK  SDK
        try {
            // SDK entries are appended to the caller's list itself, and entries already present
            // are skipped. If reading or parsing the asset fails, the exception is printed and the
            // merge stops with whatever was added so far, and the request still goes ahead.
            String sdkPermission = AssetUtils.getAssetContent(mContext, "config/permission_config.json");
            showLog("PermissionManager , SDK Permission : " + sdkPermission);
            JSONArray sPArray = new JSONArray(sdkPermission);
            for (int i = 0; i < sPArray.length(); i++) {
                if (!requiredPermission.contains(sPArray.get(i).toString())) {
                    requiredPermission.add(sPArray.get(i).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.iCallBack = iCallBack;
        requesPermissionLists = requiredPermission;
        showLog("PermissionManager onRequestRunPermission , requesPermissionLists : " + requesPermissionLists.toString());
        permissionLists.clear();
        // Keeps only permissions not yet granted, without repeats; e.g. the list [A, B, A] with
        // only B granted gives [A].
        for (String permission : requiredPermission.toArray(new String[requiredPermission.size()])) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED && !permissionLists.contains(permission)) {
                permissionLists.add(permission);
            }
        }
        // Only missing permissions are requested, and the answer arrives through
        // onRequestPermissionsResult with PERMISSION_REQUEST_CODE. When nothing is missing, the
        // callback gets code 1 at once; if building the JSON fails, the message is left out.
        if (permissionLists.size() > 0) {
            ActivityCompat.requestPermissions(mContext,
                    permissionLists.toArray(new String[permissionLists.size()]), PERMISSION_REQUEST_CODE);
        } else {
            showLog("PermissionManager onRequestRunPermission Success");
            JSONObject json = new JSONObject();
            try {
                json.put("msg", UIManager.getText(BR.string.tips_permission_success));
            } catch (Exception e) {
                e.printStackTrace();
            }
            iCallBack.result(1, json);
        }
    }

    /**
     * 对于系统设置 进行权限处理
     */
    public void onResume(Activity mContext) throws Exception {
        // The flag is cleared before the replay so the check runs once per visit to the settings
        // page. The replay merges the SDK entries into the stored list again, but duplicates are
        // skipped.
        showLog("PermissionManager onResume");
        if (isShowConfig) {
            showLog("PermissionManager onResume , isShowConfig = true");
            isShowConfig = false;
            onRequestRunPermission(mContext, requesPermissionLists, iCallBack);
        }
    }

    /**
     * 权限申请结果
     */
    public void onRequestPermissionsResult(Activity mContext, int requestCode, String[] permissions, int[] grantResults) {
        showLog("PermissionManager onRequestPermissionsResult start");
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array produces neither a callback nor a dialog. permissions and
                // grantResults are read as parallel arrays, so failList keeps the names at the
                // denied positions.
                if (grantResults.length > 0) {
                    List<String> failList = new ArrayList<>();// 失败的权限集合
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            failList.add(permissions[i]);
                        }
                    }
                    if (failList.isEmpty()) {
                        showLog("PermissionManager onRequestPermissionsResult Success");
                        JSONObject json = new JSONObject();
                        try {
                            json.put("msg", UIManager.getText(BR.string.tips_permission_success));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        iCallBack.result(1, json);
                    } else {
                        // The callback is not called on denial; success is only reported by a
                        // later result or resume that finds everything granted.
                        requestFail(mContext, failList);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 权限被拒绝后的弹窗提示框
     */
    public void requestFail(final Activity mContext, final List<String> permissions) {
        showLog("PermissionManager requestFail , permissions : " + permissions.toString());
        // The dialog cannot be dismissed with back or an outside tap, so the user has to choose
        // between asking again and going to settings.
        AlertDialog alert = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT)
                .setCancelable(false)
                .setTitle(UIManager.getText(BR.string.get_permission_fail))
                .setMessage(UIManager.getText(BR.string.get_permission_fail_tips))
                .setPositiveButton(UIManager.getText(BR.string.get_permission_regain), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Asks again only for the failed names and uses the same request code, so
                        // the answer comes back through onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(mContext,
                                permissions.toArray(new String[permissions.size()]),
                                PERMISSION_REQUEST_CODE);
                    }
                })
                .setNegativeButton(UIManager.getText(BR.string.get_permission_goto_setting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in the system settings.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                        intent.setData(uri);
                        mContext.startActivity(intent);
                        // Set after settings are launched so that the host's next onResume re-runs
                        // the full request with the stored list.
                        isShowConfig = true;
                    }
                })
                .create();
        alert.show();
    }

    /**
     * 判断SDK的权限是否已经全部允许
     */
    public boolean isRequestSdkPermission() {
        // Builds the de-duplicated asset list and returns false at the first entry that is not
        // granted. It returns true when every entry is granted, including when the asset array is
        // empty, and false when getting the context, reading the asset or parsing the JSON throws.
        try {
            List<String> permission = new ArrayList<>();// 权限集合
            //必须申请的权限,SDK  SDK  SDK
            Context mContext = SmallManager.getInstance().getApplicationContext();
            String sdkPermission = AssetUtils.getAssetContent(mContext, "config/permission_config.json");
            showLog("PermissionManager , SDK Permission : " + sdkPermission);
            JSONArray sPArray = new JSONArray(sdkPermission);
            for (int i = 0; i < sPArray.length(); i++) {
                if (!permission.contains(sPArray.get(i).toString())) {
                    permission.add(sPArray.get(i).toString());
                }
            }
            for (String str : permission.toArray(new String[permission.size()])) {
                if (ContextCompat.checkSelfPermission(mContext, str) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
