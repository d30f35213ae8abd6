/*
 * Gson-mapped entry with an image, an itemId string and an integer type, plus a static converter
 * that turns it into a ChooseDetailObject. The converter picks either the product factory or the
 * item factory of ChooseDetailObject by comparing type with ChooseDetailObject.PRODUCT.
 */
package com.telbenex.android.common.entity.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.product.ChooseDetailObject;

public class NotMemberProduct {

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("itemId")
    private String itemId;

    @Expose
    @SerializedName("type")
    private int type;

    public String getImg() {
        return img;
    }

    public String getItemId() {
        return itemId;
    }

    public int getType() {
        return type;
    }

    /**
     * Type ChooseDetailObject.PRODUCT gives a product entry whose id is itemId; any other type
     * gives an item entry. Null gives null.
     */
    public static ChooseDetailObject convertToChooseDetailObject(NotMemberProduct product) {
        if (product == null) {
            return null;
        }
        if (product.getType() == ChooseDetailObject.PRODUCT) {
            // itemId must parse as a decimal long here. For example, "123" gives product 123,
            // while "abc" or a null itemId makes Long.parseLong throw NumberFormatException. The
            // second factory argument is always 0.
            return ChooseDetailObject.newProductInstance(Long.parseLong(product.getItemId()), 0);
        }
        return ChooseDetailObject.newItemInstance(product.getItemId());
    }
}
