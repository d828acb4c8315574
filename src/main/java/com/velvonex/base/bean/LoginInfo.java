package com.velvonex.base.bean;

import org.json.JSONObject;

/**
 * 登录结果: the channel's login params and the authorize code the SDK server issues for them.
 */
public class LoginInfo {
  private String authorizeCode;
  private JSONObject loginParams;

  public void setAuthorizeCode(String authorizeCode) {
    this.authorizeCode = authorizeCode;
  }

  public String getAuthorizeCode() {
    return authorizeCode;
  }

  public void setLoginParams(JSONObject loginParams) {
    this.loginParams = loginParams;
  }

  public JSONObject getLoginParams() {
    return loginParams;
  }
}
