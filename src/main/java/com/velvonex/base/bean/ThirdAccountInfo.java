/*
 * Holds a third-party login type code and an access token, set and read through plain accessors,
 * and writes both to JSON with Gson in toString.
 */
package com.velvonex.base.bean;

import com.google.gson.Gson;

public class ThirdAccountInfo {
  //三方登录类型
  private int accountType;
  //获取信息 token
  private String accessToken;

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setAccountType(int accountType) {
    this.accountType = accountType;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public int getAccountType() {
    return accountType;
  }

  @Override
  public String toString() {
    return new Gson().toJson(this);
  }
}
