/*
 * Declares Retrofit GET endpoints for brand discovery, each returning an RxJava Flowable; the
 * channel list comes back whole, while single brands and channel items are paged with offset and
 * limit query parameters.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.browse.BrowseBrand;
import com.telbenex.android.common.entity.browse.BrowseBrandTab;
import com.telbenex.android.common.entity.browse.BrowseBrandTabItem;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BrowseBrandApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than below the
     * base URL's path.
     */
    @GET("/api/promotion/discover/brand/channel")
    Flowable<List<BrowseBrandTab>> getBrandChannels();

    @GET("/api/promotion/discover/brand/channel/single")
    Flowable<ListWrapper<BrowseBrand>> getBrandChannelSingles(@Query("offset") int offset,
                                                         @Query("limit") int limit);

    @GET("/api/promotion/discover/brand/channel/item")
    Flowable<ListWrapper<BrowseBrandTabItem>> getBrandChannelItems(@Query("channel") int channel,
                                                              @Query("offset") int offset,
                                                              @Query("limit") int limit);

}
