/*
 * Declares Retrofit calls that list shops for a city by brand container, brand or user, load one
 * shop, fetch the province and city list, and create a shop link. All are form-encoded POSTs
 * except getAllCities, which sends no fields.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.address.Province;
import com.telbenex.android.common.entity.elink.ELink;
import com.telbenex.android.common.entity.shop.Shop;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShopApi {

    @FormUrlEncoded
    @POST("shop/getByBrandContainer")
    Flowable<List<Shop>> getShopsByBrandContainer(@Field("brandContainerId") String brandContainerId,
                                             @Field("cityId") long cityId);

    @FormUrlEncoded
    @POST("shop/getByBrand")
    Flowable<List<Shop>> getShopsByBrand(@Field("brandId") String brandId,
                                    @Field("cityId") long cityId);

    /**
     * Unlike the two lookups above, this one takes cityId as a String, so a null city is left out
     * of the form rather than sent.
     */
    @FormUrlEncoded
    @POST("shop/getByUser")
    Flowable<List<Shop>> getShopsByUser(@Field("userId") String userId,
                                   @Field("cityId") String cityId);

    @FormUrlEncoded
    @POST("shop/detail")
    Flowable<Shop> getShopDetail(@Field("shopId") String shopId);

    @POST("common/city/getAllCNCities")
    Flowable<List<Province>> getAllCities();

    @FormUrlEncoded
    @POST("shop/tbklink")
    Flowable<ELink> createTaobaoShopLink(@Field("shopId") String shopId, @Field("link") String link,
                                    @Field("p") int channel, @Field("m") String mode);
}
