/*
 * Models one selectable attribute value of a product: attribute id, value id, display name,
 * background image and a selection flag. Equality and hashing depend only on attrValue, so two
 * sections with the same value id match in sets and maps even when their names, backgrounds or
 * selection states differ. Instances travel between Android components through Parcel, where
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.telbenex.android.common.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

public class SkuSection implements Parcelable {

    private String attrKey;//"50152:1":1前面是属性id
    private String attrValue;//"50152:1":1后面是属性值id
//这两个id是和Sku的id一一对应

    private String attrValueName;//"attributeNames":白色，对应属性值id的中文翻译
    private String background;//map给的背景图,对应这个属性的背景图，需要通过对比json的数组元素来判断是不是同一属性才能确定背景图
    private Boolean isChoose;//是不是被选中状态，为true选中，为null不选中

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        SkuSection sku =(SkuSection)obj;
        if (this.attrValue.equals(sku.attrValue)) {
            return true;
        }

        return false;
    }

    public SkuSection(String attrValue) {
        this.attrValue = attrValue;
    }

    @Override
    public int hashCode() {
        return attrValue == null ? 0 : attrValue.hashCode();
    }

    public String getAttrKey() {
        return attrKey;
    }

    public void setAttrKey(String attrKey) {
        this.attrKey = attrKey;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public String getAttrValueName() {
        return attrValueName;
    }

    public void setAttrValueName(String attrValueName) {
        this.attrValueName = attrValueName;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public Boolean getChoose() {
        return isChoose;
    }

    public void setChoose(Boolean choose) {
        isChoose = choose;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.attrKey);
        dest.writeString(this.attrValue);
        dest.writeString(this.attrValueName);
        dest.writeString(this.background);
        dest.writeValue(this.isChoose);
    }

    public SkuSection() {
    }

    public SkuSection(String attrKey, String attrValue, String attrValueName, String background, Boolean isChoose) {
        this.attrKey = attrKey;
        this.attrValue = attrValue;
        this.attrValueName = attrValueName;
        this.background = background;
        this.isChoose = isChoose;
    }

    protected SkuSection(Parcel in) {
        // Reads the fields in exactly the order writeToParcel wrote them, so adding or reordering
        // a field means changing both methods together.
        this.attrKey = in.readString();
        this.attrValue = in.readString();
        this.attrValueName = in.readString();
        this.background = in.readString();
        this.isChoose = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild SkuSection objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SkuSection> CREATOR = new Parcelable.Creator<SkuSection>() {
        @Override
        public SkuSection createFromParcel(Parcel source) {
            return new SkuSection(source);
        }

        @Override
        public SkuSection[] newArray(int size) {
            return new SkuSection[size];
        }
    };
}
