/*
 * Groups the app's configuration into static nested holder classes; the outer class has no fields,
 * so each holder is created and filled on its own. Each holder is a plain mutable bean: setters
 * store the value without checks and getters return it, with no state shared between holders and
 * no required call order. String fields start as empty strings, and booleans and ints start at
 * false and 0, except SDKStatisticsInfo, whose report switch starts at true. Several holders
 * override toString to print their fields.
 */
package com.velvonex.base.bean;

/**
 * Has no fields or methods of its own and only namespaces the holders below, which are static so
 * they can be created without a ConfigInfo instance.
 */
public class ConfigInfo {
  /**
   * Ten URL strings, each initialised to an empty string so a getter returns "" rather than null
   * until a setter runs; a setter given null stores null, since none checks its argument.
   */
  public static class UrlInfo {
    private String registerUrl = "";
    private String privacyTemplateUrl = "";
    private String privacyUrl = "";
    private String permissionAgreementUrl = "";
    private String deleteAgreementUrl = "";
    private String payUrl = "";
    private String certificationCustomerUrl = "";
    private String couponDescUrl = "";
    private String noticeUrl = "";
    private String couponNoticeUrl = "";

    public void setRegisterUrl(String registerUrl) {
      this.registerUrl = registerUrl;
    }

    public void setPrivacyTemplateUrl(String privacyTemplateUrl) {
      this.privacyTemplateUrl = privacyTemplateUrl;
    }

    public void setPermissionAgreementUrl(String permissionAgreementUrl) {
      this.permissionAgreementUrl = permissionAgreementUrl;
    }

    public void setDeleteAgreementUrl(String deleteAgreementUrl) {
      this.deleteAgreementUrl = deleteAgreementUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
      this.privacyUrl = privacyUrl;
    }

    public void setPayUrl(String payUrl) {
      this.payUrl = payUrl;
    }

    public void setCertificationCustomerUrl(String certificationCustomerUrl) {
      this.certificationCustomerUrl = certificationCustomerUrl;
    }

    public void setCouponDescUrl(String couponDescUrl) {
      this.couponDescUrl = couponDescUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
      this.noticeUrl = noticeUrl;
    }

    public void setCouponNoticeUrl(String couponNoticeUrl) {
      this.couponNoticeUrl = couponNoticeUrl;
    }

    /**
     * Getters return the stored reference directly; given the empty-string defaults, a null result
     * can only come from a setter that was passed null.
     */
    public String getCertificationCustomerUrl() {
      return certificationCustomerUrl;
    }

    public String getCouponDescUrl() {
      return couponDescUrl;
    }

    public String getCouponNoticeUrl() {
      return couponNoticeUrl;
    }

    public String getDeleteAgreementUrl() {
      return deleteAgreementUrl;
    }

    public String getNoticeUrl() {
      return noticeUrl;
    }

    public String getPayUrl() {
      return payUrl;
    }

    public String getPermissionAgreementUrl() {
      return permissionAgreementUrl;
    }

    public String getPrivacyTemplateUrl() {
      return privacyTemplateUrl;
    }

    public String getPrivacyUrl() {
      return privacyUrl;
    }

    public String getRegisterUrl() {
      return registerUrl;
    }

    @Override
    public String toString() {
      // Prints each URL in single quotes, so an unset field shows as registerUrl='' and a null one
      // as registerUrl='null', which keeps the two cases apart in logs.
      return "UrlInfo{" +
          "registerUrl='" + registerUrl + '\'' +
          ", privacyTemplateUrl='" + privacyTemplateUrl + '\'' +
          ", privacyUrl='" + privacyUrl + '\'' +
          ", permissionAgreementUrl='" + permissionAgreementUrl + '\'' +
          ", deleteAgreementUrl='" + deleteAgreementUrl + '\'' +
          ", payUrl='" + payUrl + '\'' +
          ", certificationCustomerUrl='" + certificationCustomerUrl + '\'' +
          ", couponDescUrl='" + couponDescUrl + '\'' +
          ", noticeUrl='" + noticeUrl + '\'' +
          ", couponNoticeUrl='" + couponNoticeUrl + '\'' +
          '}';
    }
  }

  /**
   * Holds one text value and does not override toString, so logging an instance prints only the
   * default class-name-and-hash form.
   */
  public static class DeleteTipsInfo {
    private String deleteTipsContent = "";

    public void setDeleteTipsContent(String deleteTipsContent) {
      this.deleteTipsContent = deleteTipsContent;
    }

    /**
     * Returns "" on a fresh instance.
     */
    public String getDeleteTipsContent() {
      return deleteTipsContent;
    }
  }

  /**
   * Mixes four display flags, two int register modes, a payment flag and an app id; the ints have
   * no initialiser, so they read 0 until set, and no value is range-checked.
   */
  public static class SwitchInfo {
    private boolean isShowOneKeyLogin = false;
    private boolean isShowPrivacy = false;
    private boolean isShowUserProtocol = false;
    private boolean isReShowPrivacy = false;
    private int registerWay;
    private int emulatorRegisterWay;
    private boolean whetherUseXinchenPay;
    private String oneKeyAppId = "";

    /**
     * Setters drop the is prefix (setShowOneKeyLogin) while the matching getters keep it
     * (isShowOneKeyLogin).
     */
    public void setShowOneKeyLogin(boolean showOneKeyLogin) {
      isShowOneKeyLogin = showOneKeyLogin;
    }

    public void setShowPrivacy(boolean showPrivacy) {
      isShowPrivacy = showPrivacy;
    }

    public void setShowUserProtocol(boolean showUserProtocol) {
      isShowUserProtocol = showUserProtocol;
    }

    public void setReShowPrivacy(boolean reShowPrivacy) {
      isReShowPrivacy = reShowPrivacy;
    }

    public void setRegisterWay(int registerWay) {
      this.registerWay = registerWay;
    }

    public void setEmulatorRegisterWay(int emulatorRegisterWay) {
      this.emulatorRegisterWay = emulatorRegisterWay;
    }

    public void setWhetherUseXinchenPay(boolean whetherUseXinchenPay) {
      this.whetherUseXinchenPay = whetherUseXinchenPay;
    }

    public void setOneKeyAppId(String oneKeyAppId) {
      this.oneKeyAppId = oneKeyAppId;
    }

    /**
     * Returns 0 until setEmulatorRegisterWay runs, the same default registerWay has.
     */
    public int getEmulatorRegisterWay() {
      return emulatorRegisterWay;
    }

    public String getOneKeyAppId() {
      return oneKeyAppId;
    }

    public int getRegisterWay() {
      return registerWay;
    }

    /**
     * Unlike the other boolean getters in this holder, this one uses a get prefix, so callers use
     * getWhetherUseXinchenPay rather than an is form.
     */
    public boolean getWhetherUseXinchenPay() {
      return whetherUseXinchenPay;
    }

    public boolean isReShowPrivacy() {
      return isReShowPrivacy;
    }

    public boolean isShowOneKeyLogin() {
      return isShowOneKeyLogin;
    }

    public boolean isShowPrivacy() {
      return isShowPrivacy;
    }

    public boolean isShowUserProtocol() {
      return isShowUserProtocol;
    }

    @Override
    public String toString() {
      // Output covers the four display flags and oneKeyAppId; registerWay, emulatorRegisterWay and
      // whetherUseXinchenPay don't appear in it.
      return "SwitchInfo{" +
          "isShowOneKeyLogin=" + isShowOneKeyLogin +
          ", isShowPrivacy=" + isShowPrivacy +
          ", isShowUserProtocol=" + isShowUserProtocol +
          ", isReShowPrivacy=" + isReShowPrivacy +
          ", oneKeyAppId='" + oneKeyAppId + '\'' +
          '}';
    }
  }

  /**
   * isUpdate and isForceUpdate start false, and packageSize is kept as the given text, so any
   * numeric use has to parse it first.
   */
  public static class UpdateApkInfo {
    private boolean isUpdate = false;
    private boolean isForceUpdate = false;
    private String packageUrl = "";
    private String packageSize = "";

    public void setPackageUrl(String packageUrl) {
      this.packageUrl = packageUrl;
    }

    public void setPackageSize(String packageSize) {
      this.packageSize = packageSize;
    }

    public void setForceUpdate(boolean forceUpdate) {
      isForceUpdate = forceUpdate;
    }

    public void setUpdate(boolean update) {
      isUpdate = update;
    }

    public String getPackageSize() {
      return packageSize;
    }

    public String getPackageUrl() {
      return packageUrl;
    }

    public boolean isForceUpdate() {
      return isForceUpdate;
    }

    public boolean isUpdate() {
      return isUpdate;
    }

    @Override
    public String toString() {
      // Example: setUpdate(true) and setPackageUrl("u") with nothing else set gives
      // UpdateApkInfo{isUpdate=true, isForceUpdate=false, packageUrl='u', packageSize=''}.
      return "UpdateApkInfo{" +
          "isUpdate=" + isUpdate +
          ", isForceUpdate=" + isForceUpdate +
          ", packageUrl='" + packageUrl + '\'' +
          ", packageSize='" + packageSize + '\'' +
          '}';
    }
  }

  /**
   * A fresh instance returns empty strings for all eight values, so an empty value means the
   * setter was never called or was given "".
   */
  public static class ShareParamInfo {
    private String umengAppKey = "";
    private String umengWeiXinAppId = "";
    private String umengWeiXinAppSecret = "";
    private String umengQQAppId = "";
    private String umengQQAppSecret = "";
    private String umengSinaAppId = "";
    private String umengSinaAppSecret = "";
    private String umengSinaAuthCallbackUrl = "";

    public void setUmengAppKey(String umengAppKey) {
      this.umengAppKey = umengAppKey;
    }

    public void setUmengWeiXinAppId(String umengWeiXinAppId) {
      this.umengWeiXinAppId = umengWeiXinAppId;
    }

    public void setUmengWeiXinAppSecret(String umengWeiXinAppSecret) {
      this.umengWeiXinAppSecret = umengWeiXinAppSecret;
    }

    public void setUmengQQAppId(String umengQQAppId) {
      this.umengQQAppId = umengQQAppId;
    }

    public void setUmengQQAppSecret(String umengQQAppSecret) {
      this.umengQQAppSecret = umengQQAppSecret;
    }

    public void setUmengSinaAppId(String umengSinaAppId) {
      this.umengSinaAppId = umengSinaAppId;
    }

    public void setUmengSinaAppSecret(String umengSinaAppSecret) {
      this.umengSinaAppSecret = umengSinaAppSecret;
    }

    public void setUmengSinaAuthCallbackUrl(String umengSinaAuthCallbackUrl) {
      this.umengSinaAuthCallbackUrl = umengSinaAuthCallbackUrl;
    }

    /**
     * Each getter returns whatever was last set, or an empty string by default; none falls back to
     * another field.
     */
    public String getUmengAppKey() {
      return umengAppKey;
    }

    public String getUmengQQAppId() {
      return umengQQAppId;
    }

    public String getUmengQQAppSecret() {
      return umengQQAppSecret;
    }

    public String getUmengSinaAppId() {
      return umengSinaAppId;
    }

    public String getUmengSinaAppSecret() {
      return umengSinaAppSecret;
    }

    public String getUmengSinaAuthCallbackUrl() {
      return umengSinaAuthCallbackUrl;
    }

    public String getUmengWeiXinAppId() {
      return umengWeiXinAppId;
    }

    public String getUmengWeiXinAppSecret() {
      return umengWeiXinAppSecret;
    }

    @Override
    public String toString() {
      // Writes all eight fields in declaration order, each value in single quotes.
      return "ShareParamInfo{" +
          "umengAppKey='" + umengAppKey + '\'' +
          ", umengWeiXinAppId='" + umengWeiXinAppId + '\'' +
          ", umengWeiXinAppSecret='" + umengWeiXinAppSecret + '\'' +
          ", umengQQAppId='" + umengQQAppId + '\'' +
          ", umengQQAppSecret='" + umengQQAppSecret + '\'' +
          ", umengSinaAppId='" + umengSinaAppId + '\'' +
          ", umengSinaAppSecret='" + umengSinaAppSecret + '\'' +
          ", umengSinaAuthCallbackUrl='" + umengSinaAuthCallbackUrl + '\'' +
          '}';
    }
  }

  /**
   * Six strings, all empty by default and stored exactly as the setters receive them.
   */
  public static class WeixinParamInfo {
    private String weixinAccountIconUrl = "";
    private String weixinAccountName = "";
    private String weixinAccountDesc = "";
    private String weixinAppId = "";
    private String weixinSubscribeMessageScene = "";
    private String weixinTemplateTd = "";

    public void setWeixinAccountIconUrl(String weixinAccountIconUrl) {
      this.weixinAccountIconUrl = weixinAccountIconUrl;
    }

    public void setWeixinAccountName(String weixinAccountName) {
      this.weixinAccountName = weixinAccountName;
    }

    public void setWeixinAccountDesc(String weixinAccountDesc) {
      this.weixinAccountDesc = weixinAccountDesc;
    }

    public void setWeixinAppId(String weixinAppId) {
      this.weixinAppId = weixinAppId;
    }

    public void setWeixinSubscribeMessageScene(String weixinSubscribeMessageScene) {
      this.weixinSubscribeMessageScene = weixinSubscribeMessageScene;
    }

    public void setWeixinTemplateTd(String weixinTemplateTd) {
      this.weixinTemplateTd = weixinTemplateTd;
    }

    public String getWeixinAccountDesc() {
      return weixinAccountDesc;
    }

    public String getWeixinAccountIconUrl() {
      return weixinAccountIconUrl;
    }

    public String getWeixinAccountName() {
      return weixinAccountName;
    }

    public String getWeixinAppId() {
      return weixinAppId;
    }

    public String getWeixinSubscribeMessageScene() {
      return weixinSubscribeMessageScene;
    }

    public String getWeixinTemplateTd() {
      return weixinTemplateTd;
    }

    @Override
    public String toString() {
      // Each value sits in single quotes, so unset fields print as ''.
      return "WeixinParamInfo{" +
          "weixinAccountIconUrl='" + weixinAccountIconUrl + '\'' +
          ", weixinAccountName='" + weixinAccountName + '\'' +
          ", weixinAccountDesc='" + weixinAccountDesc + '\'' +
          ", weixinAppId='" + weixinAppId + '\'' +
          ", weixinSubscribeMessageScene='" + weixinSubscribeMessageScene + '\'' +
          ", weixinTemplateTd='" + weixinTemplateTd + '\'' +
          '}';
    }
  }

  /**
   * Four report switches, all false by default, so nothing is flagged for sending until a setter
   * turns a switch on; this holder does not override toString.
   */
  public static class LogSwitchInfo {
    private boolean whetherSendHeartbeat = false;
    private boolean whetherSendRoleInfo = false;
    private boolean whetherSendUserEvent = false;
    private boolean whetherSendAppLog = false;

    public void setWhetherSendHeartbeat(boolean whetherSendHeartbeat) {
      this.whetherSendHeartbeat = whetherSendHeartbeat;
    }

    public void setWhetherSendRoleInfo(boolean whetherSendRoleInfo) {
      this.whetherSendRoleInfo = whetherSendRoleInfo;
    }

    public void setWhetherSendUserEvent(boolean whetherSendUserEvent) {
      this.whetherSendUserEvent = whetherSendUserEvent;
    }

    public void setWhetherSendAppLog(boolean whetherSendAppLog) {
      this.whetherSendAppLog = whetherSendAppLog;
    }

    /**
     * These accessors carry no get or is prefix; each getter shares its field's name, as in
     * whetherSendAppLog().
     */
    public boolean whetherSendAppLog() {
      return whetherSendAppLog;
    }

    public boolean whetherSendHeartbeat() {
      return whetherSendHeartbeat;
    }

    public boolean whetherSendRoleInfo() {
      return whetherSendRoleInfo;
    }

    public boolean whetherSendUserEvent() {
      return whetherSendUserEvent;
    }
  }

  /**
   * Two display strings, empty by default, with no toString override.
   */
  public static class ContactInfo {
    private String gongZhongHao = "";
    private String gameShortName = "";

    public void setGongZhongHao(String gongZhongHao) {
      this.gongZhongHao = gongZhongHao;
    }

    public void setGameShortName(String gameShortName) {
      this.gameShortName = gameShortName;
    }

    public String getGameShortName() {
      return gameShortName;
    }

    public String getGongZhongHao() {
      return gongZhongHao;
    }
  }

  /**
   * Both ints start at 0 and are stored without checks, so zero or negative values pass unchanged
   * to whatever reads them.
   */
  public static class PayConfigInfo {
    //支付每次轮询接口的次数
    private int orderPollingTimes;
    //支付轮询每次间隔时间
    private int orderPollingInterval;

    public void setOrderPollingTimes(int orderPollingTimes) {
      this.orderPollingTimes = orderPollingTimes;
    }

    public void setOrderPollingInterval(int orderPollingInterval) {
      this.orderPollingInterval = orderPollingInterval;
    }

    public int getOrderPollingInterval() {
      return orderPollingInterval;
    }

    public int getOrderPollingTimes() {
      return orderPollingTimes;
    }

    @Override
    public String toString() {
      // Example: times 3 and interval 2 print PayConfigInfo{orderPollingTimes=3,
      // orderPollingInterval=2}; nothing here fixes the interval's unit.
      return "PayConfigInfo{" +
          "orderPollingTimes=" + orderPollingTimes +
          ", orderPollingInterval=" + orderPollingInterval +
          '}';
    }
  }

  /**
   * showLoginTips starts false and loginTimes at 0; the count and text are stored apart from the
   * flag, so they can be set while the flag stays off.
   */
  public static class TipsInfo {
    //是否显示登陆提示信息
    private boolean showLoginTips = false;
    //显示n次登陆提示信息
    private int loginTimes;
    //登陆提示信息
    private String loginTipsContent = "";

    public void setShowLoginTips(boolean showLoginTips) {
      this.showLoginTips = showLoginTips;
    }

    public void setLoginTimes(int loginTimes) {
      this.loginTimes = loginTimes;
    }

    public void setLoginTipsContent(String loginTipsContent) {
      this.loginTipsContent = loginTipsContent;
    }

    /**
     * Returns the stored count as given; nothing here counts logins or decrements it.
     */
    public int getLoginTimes() {
      return loginTimes;
    }

    public String getLoginTipsContent() {
      return loginTipsContent;
    }

    public boolean isShowLoginTips() {
      return showLoginTips;
    }

    @Override
    public String toString() {
      // Example: flag true, times 2 and text hi print TipsInfo{showLoginTips=true, loginTimes=2,
      // loginTipsContent='hi'}.
      return "TipsInfo{" +
          "showLoginTips=" + showLoginTips +
          ", loginTimes=" + loginTimes +
          ", loginTipsContent='" + loginTipsContent + '\'' +
          '}';
    }
  }

  /**
   * Holds a single int that reads 0 until set and is stored without range checks.
   */
  public static class InitParamInfo {
    private int permissionRequestInterval;//权限请求间隔

    public void setPermissionRequestInterval(int permissionRequestInterval) {
      this.permissionRequestInterval = permissionRequestInterval;
    }

    public int getPermissionRequestInterval() {
      return permissionRequestInterval;
    }

    @Override
    public String toString() {
      // A fresh instance prints InitParamInfo{permissionRequestInterval=0}.
      return "InitParamInfo{" +
          "permissionRequestInterval=" + permissionRequestInterval +
          '}';
    }
  }

  /**
   * The only holder whose boolean starts true, so SDK reporting reads as on until
   * setWhetherUseSdkReport(false) is called; its ints start at 0, and it does not override
   * toString.
   */
  public static class SDKStatisticsInfo {
    //设置是否使用SDK上报
    private boolean whetherUseSdkReport = true;
    //应用宝ID
    private String yybId = "";
    //应用宝密钥
    private String yybSecret = "";
    /**
     * A plain int like the deduction counts below: 0 by default and stored unchecked.
     */
    private int yybDiscount;
    //激活上报扣量
    private int activeReportDeduction;
    //注册上报扣量
    private int registerReportDeduction;
    //支付上报扣量
    private int payReportDeduction;

    public void setWhetherUseSdkReport(boolean whetherUseSdkReport) {
      this.whetherUseSdkReport = whetherUseSdkReport;
    }

    public void setYybId(String yybId) {
      this.yybId = yybId;
    }

    public void setYybSecret(String yybSecret) {
      this.yybSecret = yybSecret;
    }

    public void setYybDiscount(int yybDiscount) {
      this.yybDiscount = yybDiscount;
    }

    /**
     * The deduction setters accept any int, negatives included; nothing here clamps them to a
     * percentage or any other range.
     */
    public void setActiveReportDeduction(int activeReportDeduction) {
      this.activeReportDeduction = activeReportDeduction;
    }

    public void setRegisterReportDeduction(int registerReportDeduction) {
      this.registerReportDeduction = registerReportDeduction;
    }

    public void setPayReportDeduction(int payReportDeduction) {
      this.payReportDeduction = payReportDeduction;
    }

    public int getActiveReportDeduction() {
      return activeReportDeduction;
    }

    public int getPayReportDeduction() {
      return payReportDeduction;
    }

    public int getRegisterReportDeduction() {
      return registerReportDeduction;
    }

    public int getYybDiscount() {
      return yybDiscount;
    }

    public String getYybId() {
      return yybId;
    }

    public String getYybSecret() {
      return yybSecret;
    }

    /**
     * Named without a get or is prefix, like the whether accessors in LogSwitchInfo.
     */
    public boolean whetherUseSdkReport() {
      return whetherUseSdkReport;
    }
  }
}
