/*
 * Holds a set of commission and money amounts as BigDecimal and passes them between Android
 * components as a Parcelable. Each amount is written with writeSerializable and read back with
 * readSerializable in the same fixed order. availableMoney goes last, matching its declaration at
 * the end of the class, so the write and read lists must change together. Only
 * getEstimateCommission and getAvailableMoney replace null with zero; the other getters can return
 * null.
 */
package com.telbenex.android.common.entity.commission;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 佣金相关信息实体
 */

public class FinanceInfo implements Parcelable {

    /**
     * 佣金预估  实际的预估值
     */
    private BigDecimal estimateCommission;

    /**
     * 已佣金  已出账的佣金
     */
    private BigDecimal tbkSettlementCommission;

    /**
     * 出帐金额 累计提现
     */
    private BigDecimal drawingMoney;

    /**
     * 淘宝已出账 保障金额
     */
    private BigDecimal tbkSafeguardMoney;

    /**
     * 可提现金额
     */
    private BigDecimal canDrawMoney;

    /**
     * 冻结金额
     */
    private BigDecimal freezeMoney;

    public BigDecimal getEstimateCommission() {
        // The zero is created on each call and never stored; it has scale 0, so a value of 0.00
        // compares equal to it with compareTo but not with equals.
        return estimateCommission == null ? new BigDecimal(0) : estimateCommission;
    }

    public void setEstimateCommission(BigDecimal estimateCommission) {
        this.estimateCommission = estimateCommission;
    }

    public BigDecimal getTbkSettlementCommission() {
        return tbkSettlementCommission;
    }

    public void setTbkSettlementCommission(BigDecimal tbkSettlementCommission) {
        this.tbkSettlementCommission = tbkSettlementCommission;
    }

    public BigDecimal getDrawingMoney() {
        return drawingMoney;
    }

    public void setDrawingMoney(BigDecimal drawingMoney) {
        this.drawingMoney = drawingMoney;
    }

    public BigDecimal getTbkSafeguardMoney() {
        return tbkSafeguardMoney;
    }

    public void setTbkSafeguardMoney(BigDecimal tbkSafeguardMoney) {
        this.tbkSafeguardMoney = tbkSafeguardMoney;
    }

    public BigDecimal getCanDrawMoney() {
        return canDrawMoney;
    }

    public void setCanDrawMoney(BigDecimal canDrawMoney) {
        this.canDrawMoney = canDrawMoney;
    }

    public BigDecimal getFreezeMoney() {
        return freezeMoney;
    }

    public void setFreezeMoney(BigDecimal freezeMoney) {
        this.freezeMoney = freezeMoney;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializable writing keeps the whole BigDecimal, both its unscaled value and its scale,
        // so 12.50 comes back as 12.50 and not 12.5.
        dest.writeSerializable(this.estimateCommission);
        dest.writeSerializable(this.tbkSettlementCommission);
        dest.writeSerializable(this.drawingMoney);
        dest.writeSerializable(this.tbkSafeguardMoney);
        dest.writeSerializable(this.canDrawMoney);
        dest.writeSerializable(this.freezeMoney);
        dest.writeSerializable(this.availableMoney);
    }

    protected FinanceInfo(Parcel in) {
        // Reads must follow the write order above. Every slot holds a BigDecimal, so a mismatch
        // would not fail a cast but would silently swap amounts between fields.
        this.estimateCommission = (BigDecimal) in.readSerializable();
        this.tbkSettlementCommission = (BigDecimal) in.readSerializable();
        this.drawingMoney = (BigDecimal) in.readSerializable();
        this.tbkSafeguardMoney = (BigDecimal) in.readSerializable();
        this.canDrawMoney = (BigDecimal) in.readSerializable();
        this.freezeMoney = (BigDecimal) in.readSerializable();
        this.availableMoney = (BigDecimal) in.readSerializable();
    }

    public FinanceInfo() {
    }

    public static final Parcelable.Creator<FinanceInfo> CREATOR = new Parcelable.Creator<FinanceInfo>() {
        @Override
        public FinanceInfo createFromParcel(Parcel source) {
            return new FinanceInfo(source);
        }

        @Override
        public FinanceInfo[] newArray(int size) {
            return new FinanceInfo[size];
        }
    };

    /**
     * Falls back to a fresh BigDecimal zero when the field is null, the same way
     * getEstimateCommission does.
     */
    public BigDecimal getAvailableMoney() {
        return availableMoney == null ? new BigDecimal(0) : availableMoney;
    }

    public void setAvailableMoney(BigDecimal availableMoney) {
        this.availableMoney = availableMoney;
    }

    /**
     * 可用金额
     */
    private BigDecimal availableMoney;
}
