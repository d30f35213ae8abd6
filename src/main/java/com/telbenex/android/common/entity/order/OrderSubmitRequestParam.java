/*
 * Write-only request body for Gson: a caller sets the type, the cart details and an address id,
 * then serializes the object; there are no getters. An unset type is sent as 0. Unset object
 * fields are left out of Gson output unless serializeNulls is enabled.
 */
package com.telbenex.android.common.entity.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParamBrand;
import java.util.List;

public class OrderSubmitRequestParam {

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("cartDetails")
    private List<ShoppingCartRequestParamBrand> cartDetails;

    @Expose
    @SerializedName("addressId")
    private String addressId;

    public void setType(int type) {
        this.type = type;
    }

    public void setCartDetails(List<ShoppingCartRequestParamBrand> cartDetails) {
        this.cartDetails = cartDetails;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
