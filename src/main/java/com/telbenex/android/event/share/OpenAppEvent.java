/*
 * Parcelable record of a third-party app flow, marked type 1 at its start or type 2 at its end,
 * carrying the trade number, times, paid amount and refund. The static factories fill different
 * sets of fields: start events are keyed either by order id or by start time, and end events by
 * end time. Any field a factory skips keeps its default of null, 0 or false. writeToParcel and the
 * Parcel constructor must list the fields in the same order, because CREATOR relies on that order
 * to rebuild an event passed between components.
 */
package com.telbenex.android.event.share;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 打开三方app事件
 */
public class OpenAppEvent implements Parcelable {

    private boolean success;

    // 操作类型 1 流程开始 2 流程结束
    private int type;

    private String orderId;

    private String tradeNo;

    //开始时间
    private long startTime;

    // 结束时间
    private long endTime;

    //支付金额
    private BigDecimal amount;

    //退款金额
    private BigDecimal refund;

    /**
     * Start event (type 1) keyed by order id; startTime and endTime both stay 0.
     */
    public static OpenAppEvent createByOrder(String orderId, String tradeNo, BigDecimal amount, BigDecimal refund, boolean success) {
        OpenAppEvent event = new OpenAppEvent();
        event.setOrderId(orderId);
        event.setTradeNo(tradeNo);
        event.setAmount(amount);
        event.setRefund(refund);
        event.setSuccess(success);
        event.setType(1);
        return event;
    }

    /**
     * Also a type 1 start event, but keyed by start time; orderId stays null, so isOrderIdEmpty
     * returns true for it, unlike a createByOrder event that has a non-empty id.
     */
    public static OpenAppEvent createByTime(long startTime, String tradeNo, BigDecimal amount, BigDecimal refund, boolean success) {
        OpenAppEvent event = new OpenAppEvent();
        event.setStartTime(startTime);
        event.setTradeNo(tradeNo);
        event.setAmount(amount);
        event.setRefund(refund);
        event.setSuccess(success);
        event.setType(1);
        return event;
    }

    /**
     * 创建完成事件
     *
     * @param endTime   结束时间
     * @param amount    金额
     * @param refund    退款金额
     * @param tradeNo   订单号
     */
    public static OpenAppEvent createEndEvent(long endTime, BigDecimal amount, BigDecimal refund, String tradeNo) {
        // End events never set success, so it stays false, and orderId stays null.
        OpenAppEvent event = new OpenAppEvent();
        event.setType(2);
        event.setEndTime(endTime);
        event.setAmount(amount);
        event.setRefund(refund);
        event.setTradeNo(tradeNo);
        return event;
    }

    /**
     * 同 createEndEvent
     */
    public static OpenAppEvent createEndEventAlt(long startTime, BigDecimal amount, BigDecimal refund, String tradeNo) {
        // Forwards its first argument as endTime, so the result's startTime stays 0 and its
        // endTime holds the given value.
        return createEndEvent(startTime, amount, refund, tradeNo);
    }

    public boolean isOrderIdEmpty() {
        // TextUtils.isEmpty treats both null and "" as empty.
        return TextUtils.isEmpty(orderId);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setRefund(BigDecimal refund) {
        this.refund = refund;
    }

    public BigDecimal getRefund() {
        return refund;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values carry no names, so this order must match the Parcel constructor exactly;
        // success is written as the byte 1 or 0.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeString(this.orderId);
        dest.writeString(this.tradeNo);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        // BigDecimal has no Parcel writer of its own, so the amounts go through Java serialization
        // and are cast back when read.
        dest.writeSerializable(this.amount);
        dest.writeSerializable(this.refund);
    }

    protected OpenAppEvent(Parcel in) {
        // Reads in the exact order writeToParcel wrote; any non-zero byte means success.
        this.success = in.readByte() != 0;
        this.type = in.readInt();
        this.orderId = in.readString();
        this.tradeNo = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.amount = (BigDecimal) in.readSerializable();
        this.refund = (BigDecimal) in.readSerializable();
    }

    public OpenAppEvent() {
    }

    public static final Parcelable.Creator<OpenAppEvent> CREATOR = new Parcelable.Creator<OpenAppEvent>() {
        @Override
        public OpenAppEvent createFromParcel(Parcel source) {
            return new OpenAppEvent(source);
        }

        @Override
        public OpenAppEvent[] newArray(int size) {
            return new OpenAppEvent[size];
        }
    };
}
