/*
 * Declares one parameterless POST that reads the reply as a list of AdvertisingResp ad placements.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.resp.AdvertisingResp;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.POST;

public interface AdvertisingApi {

    /**
     * 获取广告
     */
    @POST("operate/getAdSenses")
    Flowable<List<AdvertisingResp>> getAdSenses();
}
