/*
 * Represents one order with its receiver, amounts, status history and SKU lines. It can serve as a
 * list row through getItemType and can pass between Android components as a Parcelable. Identity
 * is the numeric id alone: equals and hashCode ignore every other field, so two copies of one
 * order with different statuses count as equal in collections. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel is read strictly in
 * sequence.
 */
package com.telbenex.android.common.entity.order;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;
import java.util.List;

public class DpOrder implements Parcelable, MultiItemEntity {
    /**
     * These codes are constants only; nothing in this class compares status or itemType with them.
     */
    public static final int TYPE_SUCCESS = 0;//全部
    public static final int TYPE_UNPAY = 1;//待付款
    public static final int TYPE_UNSHIP = 2;//待发货
    public static final int TYPE_UNRECEIPT = 3;//待收货
    public static final int TYPE_REFUND = 4;//售后

    /**
     * Only the Parcel constructor assigns itemType in this class, so a plain new DpOrder reports
     * item type 0.
     */
    private int itemType;
    private long id;
    private long createTime;
    private long updateTime;
    private String orderNo;
    private int status;
    private BigDecimal payAmount;
    private String orderNote;
    private float expressAmount;
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;
    private String receiverProvinceName;
    private String receiverCityName;
    private String receiverDistrictName;
    private PaymentResult paymentResult;
    private String statusName;
    private List<SkuOrder> skuOrders;
    private List<OrderStatus> statusList;
    private int priceType;
    /**
     * fullRefund is a boxed Boolean, so it can hold null as well as true or false. writeValue and
     * readValue carry that null through the Parcel, which a primitive write could not do.
     */
    private Boolean fullRefund;
    private String encodeOrderNO;

    public Boolean getFullRefund() {
        return fullRefund;
    }

    public void setFullRefund(Boolean fullRefund) {
        this.fullRefund = fullRefund;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public List<SkuOrder> getSkuOrders() {
        return skuOrders;
    }

    public void setSkuOrders(List<SkuOrder> skuOrders) {
        this.skuOrders = skuOrders;
    }

    public List<OrderStatus> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<OrderStatus> statusList) {
        this.statusList = statusList;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public float getExpressAmount() {
        return expressAmount;
    }

    public void setExpressAmount(float expressAmount) {
        this.expressAmount = expressAmount;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverProvinceName() {
        return receiverProvinceName;
    }

    public void setReceiverProvinceName(String receiverProvinceName) {
        this.receiverProvinceName = receiverProvinceName;
    }

    public String getReceiverCityName() {
        return receiverCityName;
    }

    public void setReceiverCityName(String receiverCityName) {
        this.receiverCityName = receiverCityName;
    }

    public String getReceiverDistrictName() {
        return receiverDistrictName;
    }

    public void setReceiverDistrictName(String receiverDistrictName) {
        this.receiverDistrictName = receiverDistrictName;
    }

    public PaymentResult getPaymentResult() {
        return paymentResult;
    }

    public void setPaymentResult(PaymentResult paymentResult) {
        this.paymentResult = paymentResult;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
    public String getEncodeOrderNo() {
        return encodeOrderNO;
    }

    public void setEncodeOrderNo(String encodeOrderNO) {
        this.encodeOrderNO = encodeOrderNO;
    }
    /**
     * Logistics info counts as present when encodeOrderNO is neither null nor a zero-length
     * string, since TextUtils.isEmpty treats both as empty.
     */
    public boolean hasLogisticsInfo() {
        return !TextUtils.isEmpty(encodeOrderNO);
    }

    public DpOrder() {
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once. Otherwise a non-null argument is cast to DpOrder
        // and compared by id only.
        return obj == this || (obj != null && id == ((DpOrder)obj).id);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, so equal ids give
        // equal hashes, as equals requires. For example, id 5 hashes to 5, while id 2^32 + 5
        // hashes to 5 XOR 1, which is 4.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemType);
        dest.writeLong(this.id);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeString(this.orderNo);
        dest.writeInt(this.status);
        // BigDecimal is not Parcelable, so payAmount goes through Java serialization and is read
        // back with a cast.
        dest.writeSerializable(this.payAmount);
        dest.writeString(this.orderNote);
        dest.writeFloat(this.expressAmount);
        dest.writeString(this.receiverName);
        dest.writeString(this.receiverPhone);
        dest.writeString(this.receiverAddress);
        dest.writeString(this.receiverProvinceName);
        dest.writeString(this.receiverCityName);
        dest.writeString(this.receiverDistrictName);
        // writeParcelable records the class name, which lets readParcelable rebuild PaymentResult
        // through its class loader.
        dest.writeParcelable(this.paymentResult, flags);
        dest.writeString(this.statusName);
        // writeTypedList writes a count and then each element, or -1 for a null list.
        // createTypedArrayList in the constructor uses each element type's CREATOR to rebuild the
        // list in the same order, and turns -1 back into null.
        dest.writeTypedList(this.skuOrders);
        dest.writeTypedList(this.statusList);
        dest.writeInt(this.priceType);
        dest.writeValue(this.fullRefund);
        dest.writeString(this.encodeOrderNO);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A new field must go at the same
     * position in both methods, otherwise every field after it is read wrongly.
     */
    protected DpOrder(Parcel in) {
        this.itemType = in.readInt();
        this.id = in.readLong();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.orderNo = in.readString();
        this.status = in.readInt();
        this.payAmount = (BigDecimal)in.readSerializable();
        this.orderNote = in.readString();
        this.expressAmount = in.readFloat();
        this.receiverName = in.readString();
        this.receiverPhone = in.readString();
        this.receiverAddress = in.readString();
        this.receiverProvinceName = in.readString();
        this.receiverCityName = in.readString();
        this.receiverDistrictName = in.readString();
        this.paymentResult = in.readParcelable(PaymentResult.class.getClassLoader());
        this.statusName = in.readString();
        this.skuOrders = in.createTypedArrayList(SkuOrder.CREATOR);
        this.statusList = in.createTypedArrayList(OrderStatus.CREATOR);
        this.priceType = in.readInt();
        this.fullRefund = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.encodeOrderNO = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild DpOrder objects, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<DpOrder> CREATOR = new Creator<DpOrder>() {
        @Override
        public DpOrder createFromParcel(Parcel source) {
            return new DpOrder(source);
        }

        @Override
        public DpOrder[] newArray(int size) {
            return new DpOrder[size];
        }
    };
}
