/*
 * Gson model of a submitted supplier contact: the source object and its brand container, a list of
 * demands with a detail string, the contact's name, company, phone, email, location and job, the
 * linked shop, an id and a submit time. Every field is filled from JSON under its @SerializedName
 * key and exposed only through getters. The class and its nested Demand implement Serializable, so
 * the whole object can go into an Intent or Bundle; that also requires a non-null shopInfo to be
 * serializable.
 */
package com.telbenex.android.common.entity.suppliercontact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.shop.Shop;
import java.io.Serializable;
import java.util.List;

public class SupplierContact implements Serializable {

    @Expose
    @SerializedName("processingStatus")
    private int processingStatus;

    /**
     * The source object is described by an id, an image and a name, each a plain string that stays
     * null when its key is absent.
     */
    @Expose
    @SerializedName("sourceObjectId")
    private String sourceObjectId;

    @Expose
    @SerializedName("sourceObjectImage")
    private String sourceObjectImage;

    @Expose
    @SerializedName("sourceObjectName")
    private String sourceObjectName;

    /**
     * The brand container fields, from the two names through countries and logo, describe one
     * container; countries arrive as a list of strings.
     */
    @Expose
    @SerializedName("brandContainerZhName")
    private String brandContainerZhName;

    @Expose
    @SerializedName("brandContainerEnName")
    private String brandContainerEnName;

    @Expose
    @SerializedName("sourceBrandContainerId")
    private String sourceBrandContainerId;

    /**
     * demands is a list of Demand objects that carry only a name; demandDetail holds a separate
     * string.
     */
    @Expose
    @SerializedName("demands")
    private List<Demand> demands;

    @Expose
    @SerializedName("demandDetail")
    private String demandDetail;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("company")
    private String company;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("provinceName")
    private String provinceName;

    @Expose
    @SerializedName("cityName")
    private String cityName;

    @Expose
    @SerializedName("job")
    private String job;

    /**
     * sourceTypes is one int code, not a list; it stays 0 when the key is absent.
     */
    @Expose
    @SerializedName("sourceTypes")
    private int sourceTypes;

    @Expose
    @SerializedName("brandContainerCountries")
    private List<String> brandContainerCountries;

    @Expose
    @SerializedName("brandContainerLogo")
    private String brandContainerLogo;

    /**
     * Java serialization walks every non-transient field, so serializing this object fails with
     * NotSerializableException if shopInfo is set and Shop is not Serializable.
     */
    @Expose
    @SerializedName("shopInfo")
    private Shop shopInfo;

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * submitTime is kept as the raw long from JSON; nothing here converts or checks it.
     */
    @Expose
    @SerializedName("submitTime")
    private long submitTime;

    public int getProcessingStatus() {
        return processingStatus;
    }

    public String getSourceObjectId() {
        return sourceObjectId;
    }

    public String getSourceObjectImage() {
        return sourceObjectImage;
    }

    public String getSourceObjectName() {
        return sourceObjectName;
    }

    public String getBrandContainerZhName() {
        return brandContainerZhName;
    }

    public String getBrandContainerEnName() {
        return brandContainerEnName;
    }

    public String getSourceBrandContainerId() {
        return sourceBrandContainerId;
    }

    public List<Demand> getDemands() {
        return demands;
    }

    public String getDemandDetail() {
        return demandDetail;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getJob() {
        return job;
    }

    public int getSourceTypes() {
        return sourceTypes;
    }

    public List<String> getBrandContainerCountries() {
        return brandContainerCountries;
    }

    public String getBrandContainerLogo() {
        return brandContainerLogo;
    }

    public Shop getShopInfo() {
        return shopInfo;
    }

    public String getId() {
        return id;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    /**
     * Static nested, so it serializes without a reference to an outer SupplierContact; it exposes
     * only a name.
     */
    public static class Demand implements Serializable {

        @Expose
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
