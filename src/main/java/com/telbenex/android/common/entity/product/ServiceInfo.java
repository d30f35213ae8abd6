/*
 * After-sale service terms for a product, held as nullable Integers so an absent value stays
 * distinct from 0. Parceling uses writeValue and readValue for each Integer, which keeps nulls,
 * and writes the ensure list last; the Parcel constructor must read in the same order. getEnsure
 * sorts the stored list in place before returning it. isEmpty decides whether any term is worth
 * showing by checking the day counts, three policy flags and the ensure list.
 */
package com.telbenex.android.common.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbenex.android.base.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServiceInfo implements Parcelable {

    private Integer returnPolicy;

    private Integer returnDay;

    private Integer deliveryPolicy;

    private Integer deliveryDay;

    private Integer qualityPolicy;

    private Integer qualityDay;

    private Integer installPolicy;
    private Integer provideSamplePolicy;
    private Integer damageIndemnify;
    private List<Integer> ensure = new ArrayList<>();

    public ServiceInfo() {
    }

    protected ServiceInfo(Parcel in) {
        returnPolicy = (Integer) in.readValue(Integer.class.getClassLoader());
        returnDay = (Integer) in.readValue(Integer.class.getClassLoader());
        deliveryPolicy = (Integer) in.readValue(Integer.class.getClassLoader());
        deliveryDay = (Integer) in.readValue(Integer.class.getClassLoader());
        qualityPolicy = (Integer) in.readValue(Integer.class.getClassLoader());
        qualityDay = (Integer) in.readValue(Integer.class.getClassLoader());
        installPolicy = (Integer) in.readValue(Integer.class.getClassLoader());
        provideSamplePolicy = (Integer) in.readValue(Integer.class.getClassLoader());
        damageIndemnify = (Integer) in.readValue(Integer.class.getClassLoader());
        // A fresh list is created before readList fills it, so ensure is non-null right after
        // unparceling; a null list written by writeToParcel comes back empty.
        ensure = new ArrayList<>();
        in.readList(ensure,Integer.class.getClassLoader());

    }

    public static final Creator<ServiceInfo> CREATOR = new Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel in) {
            return new ServiceInfo(in);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };

    public Integer getReturnPolicy() {
        return returnPolicy;
    }

    public void setReturnPolicy(Integer returnPolicy) {
        this.returnPolicy = returnPolicy;
    }

    public Integer getReturnDay() {
        return returnDay;
    }

    public void setReturnDay(Integer returnDay) {
        this.returnDay = returnDay;
    }

    public Integer getDeliveryPolicy() {
        return deliveryPolicy;
    }

    public void setDeliveryPolicy(Integer deliveryPolicy) {
        this.deliveryPolicy = deliveryPolicy;
    }

    public Integer getDeliveryDay() {
        return deliveryDay;
    }

    public void setDeliveryDay(Integer deliveryDay) {
        this.deliveryDay = deliveryDay;
    }

    public Integer getQualityPolicy() {
        return qualityPolicy;
    }

    public void setQualityPolicy(Integer qualityPolicy) {
        this.qualityPolicy = qualityPolicy;
    }

    public Integer getQualityDay() {
        return qualityDay;
    }

    public void setQualityDay(Integer qualityDay) {
        this.qualityDay = qualityDay;
    }

    public Integer getInstallPolicy() {
        return installPolicy;
    }

    public void setInstallPolicy(Integer installPolicy) {
        this.installPolicy = installPolicy;
    }

    public Integer getProvideSamplePolicy() {
        return provideSamplePolicy;
    }

    public void setProvideSamplePolicy(Integer provideSamplePolicy) {
        this.provideSamplePolicy = provideSamplePolicy;
    }

    public Integer getDamageIndemnify() {
        return damageIndemnify;
    }

    public void setDamageIndemnify(Integer damageIndemnify) {
        this.damageIndemnify = damageIndemnify;
    }

    /**
     * Creates the list if null and sorts it ascending in place on every call, so both the caller
     * and this object hold the sorted list: [3, 1, 2] becomes [1, 2, 3]. A list handed to
     * setEnsure is itself reordered.
     */
    public List<Integer> getEnsure() {
        if(ensure == null){
            ensure = new ArrayList<>();
        }

        // Equal numbers must give 0, and the equals test handles them before the greater-than test
        // would report -1.
        Collections.sort(ensure, (integer, integer1) -> {
            if (integer.equals(integer1))
                return 0;
            return integer > integer1 ? 1 : -1;
        });
        return ensure;
    }

    public void setEnsure(List<Integer> ensure) {
        this.ensure = ensure;
    }


    /**
     * Returns false as soon as one term carries information: a non-empty ensure list, a positive
     * returnDay, deliveryDay or qualityDay, or installPolicy, damageIndemnify or
     * provideSamplePolicy equal to 1. returnPolicy, deliveryPolicy and qualityPolicy are not
     * consulted. Example: returnDay 7 gives false, while all fields null except installPolicy 0
     * gives true. Each null check comes first because unboxing a null Integer would throw.
     */
    public boolean isEmpty(){
        boolean isEmpty = true;
       if(!ListUtils.isEmpty(ensure)){
           return !isEmpty;
       }
       if(returnDay != null){
           if(returnDay > 0){
               return !isEmpty;
           }
       }
        if(deliveryDay != null){
            if(deliveryDay > 0 ){
                return !isEmpty;
            }
        }
        if(qualityDay != null){
            if(qualityDay > 0){
                return !isEmpty;
            }
        }
        if(installPolicy != null){
            if(installPolicy == 1){
                return !isEmpty;
            }
        }
        if(damageIndemnify != null){
            if(damageIndemnify == 1){
                return !isEmpty;
            }
        }
        if(provideSamplePolicy != null){
            if(provideSamplePolicy == 1){
                return !isEmpty;
            }
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields go out in the order the Parcel constructor reads them. writeValue tags each value
     * with its type so that null Integers survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(returnPolicy);
        dest.writeValue(returnDay);
        dest.writeValue(deliveryPolicy);
        dest.writeValue(deliveryDay);
        dest.writeValue(qualityPolicy);
        dest.writeValue(qualityDay);
        dest.writeValue(installPolicy);
        dest.writeValue(provideSamplePolicy);
        dest.writeValue(damageIndemnify);
        dest.writeList(ensure);
    }
}
