/*
 * Request-side form of a cart brand group, carrying only the brand container id, order note,
 * address id and a list of request items. The static convertRequestParamBrand builds one from a
 * ShoppingCartBrand and filters the items as it does so. The source's container name, shipping fee
 * and selection flag never reach the request.
 */
package com.telbenex.android.common.entity.shoppingcart;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartRequestParamBrand {

  @Expose
  @SerializedName("brandContainerId")
  private String brandContainerId;

  @Expose
  @SerializedName("orderNote")
  private String orderNote;

  @Expose
  @SerializedName("addressId")
  private String addressId;

  @Expose
  @SerializedName("carts")
  private List<ShoppingCartRequestParamItem> carts = new ArrayList<>();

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

  public String getBrandContainerId() {
    return brandContainerId;
  }

  public void setBrandContainerId(String brandContainerId) {
    this.brandContainerId = brandContainerId;
  }

  public List<ShoppingCartRequestParamItem> getCarts() {
    return carts;
  }

  public void setCarts(List<ShoppingCartRequestParamItem> carts) {
    this.carts = carts;
  }

  /**
   * Copies the three string fields unchanged, then walks the source carts in order. Each item
   * whose getWarning() is null or empty is converted with convertCartRequestParamItem and kept,
   * and every other item is dropped. For example, three items whose warnings are null, "" and some
   * text yield two request items. The result always gets a new list, which may be empty.
   */
  public static ShoppingCartRequestParamBrand convertRequestParamBrand(ShoppingCartBrand shoppingCartBrand) {
    ShoppingCartRequestParamBrand paramBrand = new ShoppingCartRequestParamBrand();
    paramBrand.setAddressId(shoppingCartBrand.getAddressId());
    paramBrand.setBrandContainerId(shoppingCartBrand.getBrandContainerId());
    paramBrand.setOrderNote(shoppingCartBrand.getOrderNote());

    // only items without a warning are submitted
    List<ShoppingCartRequestParamItem> carts = new ArrayList<>();
    // Requires the source's carts list to be non-null, because it is iterated directly.
    for (ShoppingCartItem item : shoppingCartBrand.getCarts()) {
      if (TextUtils.isEmpty(item.getWarning())) {
        carts.add(ShoppingCartRequestParamItem.convertCartRequestParamItem(item));
      }
    }

    paramBrand.setCarts(carts);
    return paramBrand;
  }
}
