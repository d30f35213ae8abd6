/*
 * Declares Retrofit POST endpoints for brand collections: fetching one, collecting and
 * uncollecting it, its linked shops, its SyInfo, the hidden-price ids and an alphabetised brand
 * search. Most send the collection id as the form field brandContainerId. Each returns a Flowable
 * that sends the request again on every subscription.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.brand.BrandAlphabetInfo;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.brand.SyInfo;
import com.telbenex.android.common.entity.shop.ShopLink;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Collect and cancel-collect return an untyped Object, so callers only learn whether the call
 * succeeded or failed.
 */
public interface BrandApi {

    /**
     * 获取品牌合辑内容
     */
    @FormUrlEncoded
    @POST("brand/brandContainer/info")
    Flowable<BrandContainer> getBrandContainerInfo(@Field("brandContainerId") String brandContainerId);


    /**
     * 收藏品牌合辑
     */
    @FormUrlEncoded
    @POST("brand/brandContainer/collect")
    Flowable<Object> collectBrandContainer(@Field("brandContainerId") String brandContainerId);

    /**
     * 取消收藏品牌合辑
     */
    @FormUrlEncoded
    @POST("brand/brandContainer/cancelCollect")
    Flowable<Object> cancelCollectBrandContainer(@Field("brandContainerId") String brandContainerId);

    /**
     * Sent with no form body; the reply is a plain list of id strings, not full collection
     * objects.
     */
    @POST("getHidePriceBrandContainerIds")
    Flowable<List<String>> getHidePriceBrandIds();

    /**
     * 获取品牌合辑对应的门店
     */
    @FormUrlEncoded
    @POST("brand/shop/getBrandShops")
    Flowable<List<ShopLink>> getBrandShops(@Field("brandContainerId") String brandContainerId);

    /**
     * Reads an SyInfo for one collection, keyed by the same brandContainerId field as the other
     * calls.
     */
    @FormUrlEncoded
    @POST("brand/brandContainer/getSyInfo")
    Flowable<SyInfo> getSyInfo(@Field("brandContainerId") String brandContainerId);

    /**
     * 获取品牌列表，带首字母排序
     */
    @FormUrlEncoded
    @POST("search/brands")
    Flowable<ListWrapper<BrandAlphabetInfo>> searchBrands(@Field("member") boolean isServer);

    /**
     * The same call as getBrandContainerInfo.
     */
    @FormUrlEncoded
    @POST("brand/brandContainer/info")
    Flowable<BrandContainer> getBrandContainer(@Field("brandContainerId") String brandContainerId);
}
