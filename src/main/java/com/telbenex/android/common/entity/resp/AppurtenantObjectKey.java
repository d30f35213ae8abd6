/*
 * Plain data holder for one sub-order's earnings details: order number, third-party platform name
 * and numeric id, SKU name, a fee and a settlement commission as floats, and three money amounts
 * kept as strings. It has no logic beyond getters and setters, so callers do any parsing,
 * formatting or arithmetic on these values.
 */
package com.telbenex.android.common.entity.resp;

public class AppurtenantObjectKey {

  /**
   * 子订单号
   */
  private String orderNo;
  /**
   * 第三方平台
   */
  private String thirdPlatform;
  /**
   * 第三方平台ID
   */
  private int thirdPlatformId;
  /**
   * 佣金
   */
  private float fee;
  /**
   * Held as a float like fee, which keeps about seven significant digits in binary form, so cent
   * values may not be stored exactly.
   */
  private float settlementCommission;
  /**
   * These three amounts are strings rather than numbers, so they keep whatever text they were
   * given and must be parsed before any arithmetic.
   */
  private String safeguardMoney;
  private String canDrawMoney;
  private String backMoney;

  private String skuName;


  public int getThirdPlatformId() {
    return thirdPlatformId;
  }

  public void setThirdPlatformId(int thirdPlatformId) {
    this.thirdPlatformId = thirdPlatformId;
  }

  public String getSkuName() {
    return skuName;
  }

  public void setSkuName(String skuName) {
    this.skuName = skuName;
  }

  public String getOrderNo() {
    return orderNo;
  }

  public void setOrderNo(String orderNo) {
    this.orderNo = orderNo;
  }

  public String getThirdPlatform() {
    return thirdPlatform;
  }

  public void setThirdPlatform(String thirdPlatform) {
    this.thirdPlatform = thirdPlatform;
  }

  public float getFee() {
    return fee;
  }

  public void setFee(float fee) {
    this.fee = fee;
  }

  public float getSettlementCommission() {
    return settlementCommission;
  }

  public void setSettlementCommission(float settlementCommission) {
    this.settlementCommission = settlementCommission;
  }

  public String getSafeguardMoney() {
    return safeguardMoney;
  }

  public void setSafeguardMoney(String safeguardMoney) {
    this.safeguardMoney = safeguardMoney;
  }

  public String getCanDrawMoney() {
    return canDrawMoney;
  }

  public void setCanDrawMoney(String canDrawMoney) {
    this.canDrawMoney = canDrawMoney;
  }

  public String getBackMoney() {
    return backMoney;
  }

  public void setBackMoney(String backMoney) {
    this.backMoney = backMoney;
  }
}
