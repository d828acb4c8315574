/*
 * Carries one user's login, identity and verification state as a mutable bean: setters store
 * values without checks and getters return them, and no logic links one field to another. UserType
 * gives the int codes for userType. The class is Serializable, and its toString writes the fields
 * as JSON through Gson, using field names as keys.
 */
package com.velvonex.base.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class User implements Serializable {
  /**
   * Set through setShowBindPhoneView and read back with whetherShowBindPhoneView rather than an is
   * or get accessor.
   */
  private boolean showBindPhoneView;
  //用户类型，一键登录，手机号登录，账号登录
  private int userType;
  //用户ID
  private String userId;
  //用户名
  private String userName;
  //密码
  private String password;
  //手机号码
  private String phoneNumber;
  //实名认证获取到的年龄
  private int age;
  //用户认证的状态
  private int certificationStatus;
  private String pi;
  //认证失败次数
  private int certificationFailureTime;
  //认证失败原因
  private String certificationFailureContent;
  //认证后返回的 accessToken
  private String accessToken;
  /**
   * Plain int that reads 0 until setInterval is called.
   */
  private int interval;
  //玩家是否修改过密码
  private boolean whetherChangePassword;
  //玩家是否绑定过手机
  private boolean whetherBindPhone;
  //区分登录/注册
  private boolean isRegister;
  //是否成年
  private boolean isAdult = false;
  private String authorizeCode;
  /**
   * 真实姓名
   */
  private String realName;
  /**
   * 身份证号码
   */
  private String idCard;
  /**
   * countryCertification, authIdentity and strictTouristMode default to false, 0 and false and are
   * stored exactly as set.
   */
  private boolean countryCertification;
  private int authIdentity;
  private boolean strictTouristMode;
  /**
   * Int codes matching the user types named in the userType note; setUserType does not check
   * against them, so any other int is kept as is.
   */
  public static class UserType{
    public static final int ACCOUNT = 1;
    public static final int PHONE = 2;
    public static final int ONE_KEY_PHONE = 3;
  }

  public void setShowBindPhoneView(boolean showBindPhoneView) {
    this.showBindPhoneView = showBindPhoneView;
  }

  public void setUserType(int userType) {
    this.userType = userType;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public void setAge(int age) {
    this.age = age;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setAuthorizeCode(String authorizeCode) {
    this.authorizeCode = authorizeCode;
  }

  public void setRealName(String realName) {
    this.realName = realName;
  }

  public void setIdCard(String idCard) {
    this.idCard = idCard;
  }

  public void setAuthIdentity(int authIdentity) {
    this.authIdentity = authIdentity;
  }

  public void setCountryCertification(boolean countryCertification) {
    this.countryCertification = countryCertification;
  }

  public void setStrictTouristMode(boolean strictTouristMode) {
    this.strictTouristMode = strictTouristMode;
  }

  /**
   * certificationStatus and the failure count are plain ints set by the caller; nothing here
   * increments the count or ties it to the status.
   */
  public void setCertificationStatus(int certificationStatus) {
    this.certificationStatus = certificationStatus;
  }

  public void setPi(String pi) {
    this.pi = pi;
  }

  public void setCertificationFailureTime(int certificationFailureTime) {
    this.certificationFailureTime = certificationFailureTime;
  }

  public void setCertificationFailureContent(String certificationFailureContent) {
    this.certificationFailureContent = certificationFailureContent;
  }

  public void setInterval(int interval) {
    this.interval = interval;
  }

  public void setWhetherChangePassword(boolean whetherChangePassword) {
    this.whetherChangePassword = whetherChangePassword;
  }

  public void setWhetherBindPhone(boolean whetherBindPhone) {
    this.whetherBindPhone = whetherBindPhone;
  }

  /**
   * The setter and getter drop the is prefix (setRegister, isRegister) while the field keeps it;
   * the same holds for setAdult and isAdult.
   */
  public void setRegister(boolean register) {
    isRegister = register;
  }

  public void setAdult(boolean adult) {
    isAdult = adult;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public int getAge() {
    return age;
  }

  public int getAuthIdentity() {
    return authIdentity;
  }

  public String getAuthorizeCode() {
    return authorizeCode;
  }

  public String getCertificationFailureContent() {
    return certificationFailureContent;
  }

  public int getCertificationFailureTime() {
    return certificationFailureTime;
  }

  public int getCertificationStatus() {
    return certificationStatus;
  }

  public String getIdCard() {
    return idCard;
  }

  public int getInterval() {
    return interval;
  }

  public String getPassword() {
    return password;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public String getPi() {
    return pi;
  }

  public String getRealName() {
    return realName;
  }

  public String getUserId() {
    return userId;
  }

  public String getUserName() {
    return userName;
  }

  public int getUserType() {
    return userType;
  }

  public boolean isAdult() {
    return isAdult;
  }

  public boolean isCountryCertification() {
    return countryCertification;
  }

  public boolean isRegister() {
    return isRegister;
  }

  public boolean isStrictTouristMode() {
    return strictTouristMode;
  }

  @Override
  public String toString() {
    // Gson takes JSON keys from field names, so the output uses isRegister and isAdult rather than
    // register or adult; strings still null on a fresh instance are left out, since Gson skips
    // nulls by default.
    return new Gson().toJson(this);
  }

  /**
   * The accessors for phone binding, password change and the bind view use a whether prefix
   * instead of is.
   */
  public boolean whetherBindPhone() {
    return whetherBindPhone;
  }

  public boolean whetherChangePassword() {
    return whetherChangePassword;
  }

  public boolean whetherShowBindPhoneView() {
    return showBindPhoneView;
  }
}
