/*
 * Reaches the promotion endpoints: the top carousel banners, triggering an event by key, the cps
 * stats returned as ItemHelperTop, and the promotion config lookup by key. getPromotion and
 * getConfig share one path and one form field.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.item.ItemHelperTop;
import com.telbenex.android.common.entity.member.MemberBanner;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PromotionApi {

    /**
     * 获取实时的置顶热点信息
     */
    @GET("promotion/home/topCarousel")
    io.reactivex.Flowable<List<MemberBanner>> listTopBanners();

    /**
     * Posts only eventKey and types the reply as Object, so subscribers see either success or an
     * error.
     */
    @FormUrlEncoded
    @POST("motivate/event/trigger")
    io.reactivex.Flowable<Object> triggerEvent(@Field("eventKey") String key);

    /**
     * 获取推荐助手上方的文本
     */
    @POST("tbk/cpsStat")
    io.reactivex.Flowable<ItemHelperTop> getCpsStats();

    /**
     * A promotion switch of the app, by key.
     */
    @FormUrlEncoded
    @POST("promotion/config/get")
    io.reactivex.Flowable<Object> getPromotion(@Field("key") String key);

    /**
     * The same call as getPromotion.
     */
    @FormUrlEncoded
    @POST("promotion/config/get")
    io.reactivex.Flowable<Object> getConfig(@Field("key") String key);
}
