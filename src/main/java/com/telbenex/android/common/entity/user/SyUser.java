/*
 * A UserShape subclass with company details (logo, company name, brand containers, address,
 * position, contact, phone, email), read from JSON through Gson and carried between Android
 * components as a Parcelable. writeToParcel lets UserShape write its part first and then writes
 * its own fields; the Parcel constructor reads in exactly that order. Any new field must therefore
 * be added at the same position in both, or every later value is read into the wrong field.
 */
package com.telbenex.android.common.entity.user;

import android.os.Parcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.brand.BrandContainerShape;
import java.util.List;

public class SyUser extends UserShape {

    @Expose
    @SerializedName("logo")
    private String logo;

    @Expose
    @SerializedName("companyName")
    private String companyName;

    @Expose
    @SerializedName("brandContainers")
    private List<BrandContainerShape> brandContainers;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("position")
    private String position;

    @Expose
    @SerializedName("contact")
    private String contact;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("email")
    private String email;

    public SyUser() {
    }

    /**
     * super(in) must run first because the parent's fields lead the parcel.
     */
    protected SyUser(Parcel in) {
        super(in);
        this.logo = in.readString();
        this.companyName = in.readString();
        // createTypedArrayList pairs with writeTypedList and uses BrandContainerShape.CREATOR to
        // rebuild each element; a null list written there reads back as null.
        this.brandContainers = in.createTypedArrayList(BrandContainerShape.CREATOR);
        this.address = in.readString();
        this.position = in.readString();
        this.contact = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first so the Parcel constructor can hand the same parcel straight to
        // super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(this.logo);
        dest.writeString(this.companyName);
        dest.writeTypedList(this.brandContainers);
        dest.writeString(this.address);
        dest.writeString(this.position);
        dest.writeString(this.contact);
        dest.writeString(this.phone);
        dest.writeString(this.email);
    }

    /**
     * Android finds this static field by reflection to rebuild a SyUser from a Parcel; newArray
     * returns an array of nulls.
     */
    public static final Creator<SyUser> CREATOR = new Creator<SyUser>() {
        @Override
        public SyUser createFromParcel(Parcel in) {
            return new SyUser(in);
        }

        @Override
        public SyUser[] newArray(int size) {
            return new SyUser[size];
        }
    };

    public String getLogo() {
        return logo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public List<BrandContainerShape> getBrandContainers() {
        return brandContainers;
    }

    public String getAddress() {
        return address;
    }

    public String getPosition() {
        return position;
    }

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
