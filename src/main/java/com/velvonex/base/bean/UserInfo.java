package com.velvonex.base.bean;

import com.google.gson.Gson;

/**
 * 渠道账号信息: the channel's login response, plus extra data kept from the SDK server's oauth.
 */
public class UserInfo {
  //渠道用户ID
  private String userId;
  //渠道accessToken
  private String accessToken;
  //渠道唯一标识
  private String uniqueId;
  //oauth返回的extra; empty (not JSON) until an oauth stores it, e.g. after the SDK's own login
  private String extraData = "";

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getUserId() {
    return userId;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public void setUniqueId(String uniqueId) {
    this.uniqueId = uniqueId;
  }

  public String getUniqueId() {
    return uniqueId;
  }

  public void setExtraData(String extraData) {
    this.extraData = extraData;
  }

  public String getExtraData() {
    return extraData;
  }

  @Override
  public String toString() {
    return new Gson().toJson(this);
  }
}
