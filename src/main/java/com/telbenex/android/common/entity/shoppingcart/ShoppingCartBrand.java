/*
 * Groups shopping-cart items under one brand container, together with that container's id and
 * name, an order note, a shipping fee and an address id, all mapped to JSON by Gson.
 * ShoppingCartRequestParamBrand.convertRequestParamBrand turns one of these into a request body by
 * copying the ids and note and filtering the items. isSelected is the only field without Gson
 * annotations and holds selection state on the device.
 */
package com.telbenex.android.common.entity.shoppingcart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCartBrand {

  @Expose
  @SerializedName("brandContainerId")
  private String brandContainerId;

  @Expose
  @SerializedName("brandContainerName")
  private String brandContainerName;

  /**
   * 订单备注
   */
  @Expose
  @SerializedName("orderNote")
  private String orderNote;

  /**
   * 运费
   */
  @Expose
  @SerializedName("expressAmount")
  private BigDecimal expressAmount;

  /**
   * Starts as an empty list, so callers can iterate it without a null check until setCarts
   * replaces it.
   */
  @Expose
  @SerializedName("carts")
  private List<ShoppingCartItem> carts = new ArrayList<>();

  @Expose
  @SerializedName("addressId")
  private String addressId;

  /**
   * 自定义，本地使用
   */
  private boolean isSelected;

  public String getAddressId() {
    return addressId;
  }

  public void setAddressId(String addressId) {
    this.addressId = addressId;
  }

  public String getOrderNote() {
    return orderNote;
  }

  public void setOrderNote(String orderNote) {
    this.orderNote = orderNote;
  }

  /**
   * The shipping fee is a BigDecimal, so decimal amounts stay exact; it is null until set.
   */
  public BigDecimal getExpressAmount() {
    return expressAmount;
  }

  public void setExpressAmount(BigDecimal expressAmount) {
    this.expressAmount = expressAmount;
  }

  public String getBrandContainerId() {
    return brandContainerId;
  }

  public void setBrandContainerId(String brandContainerId) {
    this.brandContainerId = brandContainerId;
  }

  public String getBrandContainerName() {
    return brandContainerName;
  }

  public void setBrandContainerName(String brandContainerName) {
    this.brandContainerName = brandContainerName;
  }

  public List<ShoppingCartItem> getCarts() {
    return carts;
  }

  public void setCarts(List<ShoppingCartItem> carts) {
    this.carts = carts;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }
}
