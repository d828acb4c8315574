/*
 * Holds share switches and a QR code URL set by the caller, plus a map from platform key to a JSON
 * object. The per-platform switch getters read that map instead of stored booleans, and each is
 * true only when its key (qq, weibo or wechat) is present and that object's enable value is 1.
 */
package com.velvonex.base.bean;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareSwitch {
  /*渠道共享开关是否打开*/
  private boolean isOpen;

  private boolean isQRCodeSwitch;

  /*是否处理cp */
  private boolean isHandleCpPic;

  private String qrCodeUrl;

  public void setOpen(boolean open) {
    isOpen = open;
  }

  public void setQRCodeUrl(String qrCodeUrl) {
    this.qrCodeUrl = qrCodeUrl;
  }


  public void setQRCodeSwitch(boolean qRcodeSwitch) {
    isQRCodeSwitch = qRcodeSwitch;
  }

  public void setHandleCpPic(boolean handleCpPic) {
    isHandleCpPic = handleCpPic;
  }

  /**
   * Starts as an empty HashMap, so every platform switch reads false until setSharePlatformInfo
   * supplies entries.
   */
  private Map<String, JSONObject> sharePlatformInfo = new HashMap<>();

  /**
   * Keeps the caller's map itself, so later changes to it show through the switch getters; a null
   * map, or a null value under a present key, makes those getters throw.
   */
  public void setSharePlatformInfo(Map<String, JSONObject> sharePlatformInfo) {
    this.sharePlatformInfo = sharePlatformInfo;
  }


  /**
   * optInt yields 0 for a missing or non-numeric enable, so {"enable":1} gives true while {} or
   * {"enable":0} gives false.
   */
  public boolean getQQShareSwitch() {
    return sharePlatformInfo.containsKey("qq") &&
        sharePlatformInfo.get("qq").optInt("enable") == 1;
  }

  public String getQRCodeUrl() {
    return qrCodeUrl;
  }

  public Map<String, JSONObject> getSharePlatformInfo() {
    return sharePlatformInfo;
  }

  public boolean getSinaShareSwitch() {
    return sharePlatformInfo.containsKey("weibo") &&
        sharePlatformInfo.get("weibo").optInt("enable") == 1;
  }

  public boolean getWechatShareSwitch() {
    return sharePlatformInfo.containsKey("wechat") &&
        sharePlatformInfo.get("wechat").optInt("enable") == 1;
  }

  public boolean isHandleCpPic() {
    return isHandleCpPic;
  }

  public boolean isOpen() {
    return isOpen;
  }

  public boolean isQRCodeSwitch() {
    return isQRCodeSwitch;
  }

  @Override
  public String toString() {
    // Gson takes JSON keys from field names, so the flags appear as isOpen, isQRCodeSwitch and
    // isHandleCpPic.
    return new Gson().toJson(this);
  }
}
