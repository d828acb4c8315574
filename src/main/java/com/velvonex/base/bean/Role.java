/*
 * Holds a game role's server, identity, level, currency, party and timing fields as plain values.
 * ChannelApi.uploadRoleInfo hands the same object to the project and the box page and then reports
 * it to the channel together with the upload type.
 */
package com.velvonex.base.bean;

import com.google.gson.Gson;

/**
 * 游戏角色信息, as reported by the game's upload call.
 */
public class Role {
  //区服ID
  private String serverId;
  //区服名称
  private String serverName;
  //角色ID
  private String roleId;
  //角色名称
  private String roleName;
  //角色等级
  private int roleLevel;
  //轮回等级
  private int rebirthLevel;
  //vip等级
  private int vipLevel;
  //现有货币
  private int balance;
  //宗派
  private String partyName;
  //角色创建时间
  private int roleCreateTime;
  //角色等级变化时间
  private int roleUpdateTime;
  //特殊处理区服
  private String specificServerId;
  //区服开服时间
  private int serverStartTime;
  //角色战力
  private int combatPower;

  public void setServerId(String serverId) {
    this.serverId = serverId;
  }

  public String getServerId() {
    return serverId;
  }

  public void setServerName(String serverName) {
    this.serverName = serverName;
  }

  public String getServerName() {
    return serverName;
  }

  public void setRoleId(String roleId) {
    this.roleId = roleId;
  }

  public String getRoleId() {
    return roleId;
  }

  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  public String getRoleName() {
    return roleName;
  }

  public void setRoleLevel(int roleLevel) {
    this.roleLevel = roleLevel;
  }

  public int getRoleLevel() {
    return roleLevel;
  }

  public void setRebirthLevel(int rebirthLevel) {
    this.rebirthLevel = rebirthLevel;
  }

  public int getRebirthLevel() {
    return rebirthLevel;
  }

  public void setVipLevel(int vipLevel) {
    this.vipLevel = vipLevel;
  }

  public int getVipLevel() {
    return vipLevel;
  }

  public void setBalance(int balance) {
    this.balance = balance;
  }

  public int getBalance() {
    return balance;
  }

  public void setPartyName(String partyName) {
    this.partyName = partyName;
  }

  public String getPartyName() {
    return partyName;
  }

  /**
   * The time fields are plain ints with no unit fixed in this class; whatever the game passes is
   * stored and serialized as is.
   */
  public void setRoleCreateTime(int roleCreateTime) {
    this.roleCreateTime = roleCreateTime;
  }

  public int getRoleCreateTime() {
    return roleCreateTime;
  }

  public void setRoleUpdateTime(int roleUpdateTime) {
    this.roleUpdateTime = roleUpdateTime;
  }

  public int getRoleUpdateTime() {
    return roleUpdateTime;
  }

  /**
   * Kept apart from serverId; nothing in this class ties the two together, so either can be set
   * alone.
   */
  public void setSpecificServerId(String specificServerId) {
    this.specificServerId = specificServerId;
  }

  public String getSpecificServerId() {
    return specificServerId;
  }

  public void setServerStartTime(int serverStartTime) {
    this.serverStartTime = serverStartTime;
  }

  public int getServerStartTime() {
    return serverStartTime;
  }

  public void setCombatPower(int combatPower) {
    this.combatPower = combatPower;
  }

  public int getCombatPower() {
    return combatPower;
  }

  /**
   * Gson writes every int field, an unset one as 0, but omits null strings. For example, a role
   * with only roleId and roleLevel set still lists vipLevel, balance and the other ints as 0, but
   * has no serverName key.
   */
  @Override
  public String toString() {
    return new Gson().toJson(this);
  }
}
