/*
 * Carries one purchase from the game into the SDK's pay flow as plain fields with getters and
 * setters, and toString renders them as JSON through Gson. The orders table in DBHelper has a
 * column for each of these fields plus pay_status and create_time.
 */
package com.velvonex.base.bean;

import com.google.gson.Gson;

/**
 * 游戏下单信息; money is in fen (分), velvonexOrderId is the SDK server's order number.
 */
public class Order {
  //充值金额
  private int money;
  //游戏服务器订单号
  private String cpOrderId;
  //计费点ID
  private String productId;
  //商品名称
  private String productName;
  //商品数量
  private int productCount;
  //商品描述
  private String productDescription;
  //回调地址
  private String notifyUrl;
  //透传参数
  private String payExtraData;
  //SDK订单号
  private String velvonexOrderId;

  public void setMoney(int money) {
    this.money = money;
  }

  public int getMoney() {
    return money;
  }

  public void setCpOrderId(String cpOrderId) {
    this.cpOrderId = cpOrderId;
  }

  public String getCpOrderId() {
    return cpOrderId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public String getProductId() {
    return productId;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public String getProductName() {
    return productName;
  }

  public void setProductCount(int productCount) {
    this.productCount = productCount;
  }

  public int getProductCount() {
    return productCount;
  }

  public void setProductDescription(String productDescription) {
    this.productDescription = productDescription;
  }

  public String getProductDescription() {
    return productDescription;
  }

  public void setNotifyUrl(String notifyUrl) {
    this.notifyUrl = notifyUrl;
  }

  public String getNotifyUrl() {
    return notifyUrl;
  }

  public void setPayExtraData(String payExtraData) {
    this.payExtraData = payExtraData;
  }

  public String getPayExtraData() {
    return payExtraData;
  }

  /**
   * Null until set, and Gson then leaves it out of toString, while unset int fields such as money
   * still show as 0.
   */
  public void setVelvonexOrderId(String velvonexOrderId) {
    this.velvonexOrderId = velvonexOrderId;
  }

  public String getVelvonexOrderId() {
    return velvonexOrderId;
  }

  /**
   * Builds a new Gson on every call; the keys are the field names, e.g.
   * {"money":600,"productCount":1} for an order with only those two set.
   */
  @Override
  public String toString() {
    return new Gson().toJson(this);
  }
}
