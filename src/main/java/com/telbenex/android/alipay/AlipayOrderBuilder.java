package com.telbenex.android.alipay;

import com.telbenex.android.common.entity.order.ThirdPayData;

/**
 * The Alipay order string of a member order; it is built the same way as that of a shop order.
 */
public final class AlipayOrderBuilder {

    private AlipayOrderBuilder() {
    }

    public static String buildOrderInfo(ThirdPayData data) {
        return PayOrderBuilder.buildOrderString(data);
    }
}
