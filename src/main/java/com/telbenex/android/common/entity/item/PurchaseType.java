/*
 * Maps list positions and stored type strings to three purchase types, each carrying a fixed
 * pipe-separated string. Unknown positions and unmatched strings both resolve to ALL.
 */
package com.telbenex.android.common.entity.item;

import android.text.TextUtils;

/**
 * 购买方式
 */

public enum PurchaseType {


    ALL("0|0|0|0|0"),
    VIP("1|1|0|0|0"),
    OUTLINE("0|0|0|0|1");

    private String mType;

    PurchaseType(String type) {
        this.mType = type;
    }

    public String getType() {
        return mType;
    }

    public static final  PurchaseType DEFAULT = ALL;

    /**
     * Positions 0, 1 and 2 select ALL, VIP and OUTLINE; any other value, including a negative one,
     * gives DEFAULT, which is ALL.
     */
    public static PurchaseType getPurchaseType(int position) {
        if (position == 0) {
            return ALL;
        } else if (position == 1) {
            return VIP;
        } else if (position == 2) {
            return OUTLINE;
        } else {
            return DEFAULT;
        }
    }

    /**
     * Compares with TextUtils.equals, so a null type matches no constant and returns ALL.
     */
    public static PurchaseType getByValue(String type) {
        for (PurchaseType item : PurchaseType.values()) {
            if(TextUtils.equals(item.mType, type)) {
                return item;
            }
        }
        return ALL;
    }




}
