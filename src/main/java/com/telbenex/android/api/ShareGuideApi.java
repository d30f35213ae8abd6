/*
 * Declares the share-guide requests of a Retrofit service as RxJava Flowables: a GET for the tab
 * list, offset-and-pageSize paging for groups and for the items in one category, an id-anchored
 * slide query, and a detail lookup by id. Calls run when subscribed, and each form-encoded method
 * posts its @Field values as the request body.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.shareguide.ShareGuideGroup;
import com.telbenex.android.common.entity.shareguide.ShareGuideItem;
import com.telbenex.android.common.entity.shareguide.ShareGuideTab;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import io.reactivex.Flowable;

import java.util.List;

public interface ShareGuideApi {
    /**
     * This is a plain GET with no parameters, and it is the only non-POST request in this
     * interface.
     */
    @GET("promotion/shareGuide/app/category/all/simple")
    Flowable<List<ShareGuideTab>> listShareGuideTabs();

    @FormUrlEncoded
    @POST("promotion/shareGuide/app/query")
    Flowable<ListWrapper<ShareGuideGroup>> listShareGuideGroups(@Field("offset") int offset,
                                                               @Field("pageSize") int pageSize);

    /**
     * Unlike the group query, this sends category as an int and returns individual items rather
     * than groups.
     */
    @FormUrlEncoded
    @POST("promotion/shareGuide/app/query/category")
    Flowable<ListWrapper<ShareGuideItem>> listShareGuideItemsByCategory(@Field("category") int category,
                                                               @Field("offset") int offset,
                                                               @Field("pageSize") int pageSize);

    /**
     * This posts to the same slide endpoint as listSlideShareGuideItems but with no category
     * field. An int field cannot be null and so cannot be left out per call, which is why the
     * category-free form needs its own method.
     */
    @FormUrlEncoded
    @POST("promotion/shareGuide/app/query/slide")
    Flowable<List<ShareGuideItem>> listSlideShareGuideItemsNoCategory(@Field("id") int id,
                                                                     @Field("pageSize") int pageSize,
                                                                     @Field("direction") int direction);

    /**
     * This pages relative to an item id rather than an offset, with direction sent as a plain int
     * alongside it.
     */
    @FormUrlEncoded
    @POST("promotion/shareGuide/app/query/slide")
    Flowable<List<ShareGuideItem>> listSlideShareGuideItems(@Field("id") int id,
                                                           @Field("category") int category,
                                                           @Field("pageSize") int pageSize,
                                                           @Field("direction") int direction);

    @FormUrlEncoded
    @POST("promotion/shareGuide/app/detail")
    Flowable<ShareGuideItem> getShareGuideDetail(@Field("id") int id);

    /**
     * The same call as listSlideShareGuideItemsNoCategory.
     */
    @FormUrlEncoded
    @POST("promotion/shareGuide/app/query/slide")
    Flowable<List<ShareGuideItem>> getShareGuideList(@Field("id") int id,
                                                     @Field("pageSize") int pageSize,
                                                     @Field("direction") int direction);

    /**
     * The same call as listSlideShareGuideItems.
     */
    @FormUrlEncoded
    @POST("promotion/shareGuide/app/query/slide")
    Flowable<List<ShareGuideItem>> getCategoryShareGuideList(@Field("id") int id,
                                                             @Field("category") int category,
                                                             @Field("pageSize") int pageSize,
                                                             @Field("direction") int direction);
}
