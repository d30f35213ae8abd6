/*
 * Declares the Retrofit GET endpoints behind the brand channel screens. One call returns the
 * channel tabs, and the other two page through the brands and through the items of one channel by
 * offset and limit, each as an RxJava Flowable.
 */
package com.telbenex.android.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.browse.BrowseBrand;
import com.telbenex.android.common.entity.browse.BrowseBrandTab;
import com.telbenex.android.common.entity.browse.BrowseBrandTabItem;

import java.util.List;

public interface BrandChannelApi {

    /**
     * 获取品牌频道列表
     */
    @GET("promotion/discover/brand/channel")
    io.reactivex.Flowable<List<BrowseBrandTab>> listChannels();

    /**
     * 单个频道中的品牌
     */
    @GET("promotion/discover/brand/channel/single")
    io.reactivex.Flowable<ListWrapper<BrowseBrand>> listChannelBrands(@Query("offset") int offset,
                                                         @Query("limit") int limit);

    /**
     * 品牌频道内容
     *
     * @param channel 频道id
     */
    @GET("promotion/discover/brand/channel/item")
    io.reactivex.Flowable<ListWrapper<BrowseBrandTabItem>> listChannelItems(@Query("channel") int channel,
                                                               @Query("offset") int offset,
                                                               @Query("limit") int limit);
}
