/*
 * Declares the Retrofit endpoints for the user's addresses: a paged list, add, update and delete.
 * Each is a form-encoded POST returning an RxJava Flowable, which sends its request when
 * subscribed to.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.address.Address;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 用户地址
 */
public interface AddressApi {

    /**
     * offset and limit are sent as form fields. For example, offset 20 with limit 10 asks for
     * entries 21 to 30.
     */
    @FormUrlEncoded
    @POST("address/get")
    Flowable<ListWrapper<Address>> listAddresses(@Field("offset") int offset,
                                                 @Field("limit") int limit);

    @FormUrlEncoded
    @POST("address/delete")
    Flowable<Object> deleteAddress(@Field("id") String addressId);

    /**
     * The three region ids are sent as decimal text of longs. A null String argument is left out
     * of the form body by Retrofit.
     */
    @FormUrlEncoded
    @POST("address/add")
    Flowable<Address> addAddress(@Field("name") String userName,
                                 @Field("phone") String phone,
                                 @Field("address") String address,
                                 @Field("receiverProvince") long receiverProvince,
                                 @Field("receiverCity") long receiverCity,
                                 @Field("receiverDistrict") long receiverDistrict);

    /**
     * Takes the same fields as addAddress, plus the id of the address to change, sent first as the
     * id field.
     */
    @FormUrlEncoded
    @POST("address/update")
    Flowable<Address> updateAddress(@Field("id") String id,
                                    @Field("name") String name,
                                    @Field("phone") String phone,
                                    @Field("address") String address,
                                    @Field("receiverProvince") long receiverProvince,
                                    @Field("receiverCity") long receiverCity,
                                    @Field("receiverDistrict") long receiverDistrict);
}
