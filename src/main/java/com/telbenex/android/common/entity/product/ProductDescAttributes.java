/*
 * Parcelable group of named product description attributes, each holding an id, a name and a list
 * of Attr values. writeToParcel and the Parcel constructor must keep the same order: id, then
 * name, then attrs. The nested Attr class is parcelled the same way, with attrId and then name.
 */
package com.telbenex.android.common.entity.product;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductDescAttributes implements Parcelable {
    private long         id;
    private String       name;
    private List<Attr>   attrs;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Attr> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<Attr> attrs) {
        this.attrs = attrs;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(name);
        // writeList stores each Attr as a Parcelable value, which the reading side rebuilds using
        // Attr's class loader.
        parcel.writeList(attrs);
    }

    public ProductDescAttributes() {

    }

    /**
     * Leaves id at 0.
     */
    public ProductDescAttributes(String name, List<Attr> attrs) {
        this.name = name;
        this.attrs = attrs;
    }

    protected ProductDescAttributes(Parcel in) {
        id = in.readLong();
        name = in.readString();
        // A fresh list is needed because readList appends; an attrs list written as null comes
        // back empty.
        attrs = new ArrayList<Attr>();
        in.readList(attrs, Attr.class.getClassLoader());
    }

    public static final Creator<ProductDescAttributes> CREATOR = new Creator<ProductDescAttributes>() {
        @Override
        public ProductDescAttributes createFromParcel(Parcel in) {
            return new ProductDescAttributes(in);
        }

        @Override
        public ProductDescAttributes[] newArray(int size) {
            return new ProductDescAttributes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

   public static class Attr implements Parcelable {
        private long attrId;
        private String name;

        /**
         * Equality looks only at name, so two Attr objects with different attrId but the same name
         * compare equal, and two null names also compare equal through TextUtils.equals. List
         * lookups such as contains follow this rule.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            Attr attr = (Attr) o;
            return TextUtils.equals(name, attr.name);
        }

        public long getAttrId() {
            return attrId;
        }

        public void setAttrId(long attrId) {
            this.attrId = attrId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeLong(attrId);
            parcel.writeString(name);
        }

        public Attr() {

        }

        public Attr(String name) {
            this.name = name;
        }

        protected Attr(Parcel in) {
            attrId = in.readLong();
            name = in.readString();
        }

        /**
         * Used by Parcel to rebuild Attr values, such as those in the attrs list of
         * ProductDescAttributes.
         */
        public static final Creator<Attr> CREATOR = new Creator<Attr>() {
            @Override
            public Attr createFromParcel(Parcel in) {
                return new Attr(in);
            }

            @Override
            public Attr[] newArray(int size) {
                return new Attr[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
