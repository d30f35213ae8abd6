/*
 * Carries the result of placing a member order: the order id, the third-party pay data, whether
 * the balance covered the whole payment, and the third-party amount.
 */
package com.telbenex.android.common.entity.member;

import com.telbenex.android.common.entity.order.ThirdPayData;

import java.math.BigDecimal;

public class MemberOrderResponse {
    private long orderId;
    private ThirdPayData content;
    //true表示是用余额支付，false表示是用第三方进行支付
    private boolean allUseBalance;
    private BigDecimal thirdPayAmount;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }


    public ThirdPayData getContent() {
        return content;
    }

    public void setContent(ThirdPayData content) {
        this.content = content;
    }

    public boolean isAllUseBalance() {
        return allUseBalance;
    }

    public void setAllUseBalance(boolean allUseBalance) {
        this.allUseBalance = allUseBalance;
    }

    /**
     * A null amount is replaced with zero, and that zero is stored, so callers never receive null.
     * Later calls return the same stored object.
     */
    public BigDecimal getThirdPayAmount() {
        if (thirdPayAmount == null) {
            thirdPayAmount = new BigDecimal(0);
        }

        return thirdPayAmount;
    }

    public void setThirdPayAmount(BigDecimal thirdPayAmount) {
        this.thirdPayAmount = thirdPayAmount;
    }
}
