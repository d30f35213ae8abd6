/*
 * Retrofit service declaring the POST endpoints for the city list, shop details, shop lists
 * filtered by user, brand or brand container, and shop link creation; each call returns a Flowable
 * that emits the converted response body.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.address.Province;
import com.telbenex.android.common.entity.elink.ELink;
import com.telbenex.android.common.entity.shop.Shop;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.List;

public interface CityShopApi {

    @POST(value = "city/getAllCNCities")
    Flowable<List<Province>> getAllCities();

    @POST(value = "shop/detail")
    @FormUrlEncoded
    Flowable<Shop> getShopDetail(@Field(value = "shopId") String shopId);

    @POST(value = "shop/getByUser")
    @FormUrlEncoded
    Flowable<List<Shop>> getShopsByUser(@Field(value = "userId") String userId, @Field(value = "cityId") String cityId);

    /**
     * The pid and channelShortName arguments go out under the short field names p and m.
     */
    @POST(value = "shop/tbklink")
    @FormUrlEncoded
    Flowable<ELink> createTaobaoLink(@Field(value = "shopId") String shopId, @Field(value = "link") String link, @Field(value = "p") int pid, @Field(value = "m") String channelShortName);

    @POST(value = "shop/getByBrand")
    @FormUrlEncoded
    Flowable<List<Shop>> getShopsByBrand(@Field(value = "brandId") String brandId, @Field(value = "cityId") long cityId);

    @POST(value = "shop/getByBrandContainer")
    @FormUrlEncoded
    Flowable<List<Shop>> getShopsByBrandContainer(@Field(value = "brandContainerId") String brandContainerId, @Field(value = "cityId") long cityId);

}
