/*
 * Retrofit contract that fetches one module's DynamicConfig as a Flowable, from a path built from
 * the version and module.
 */
package com.telbenex.android.common.dynamic;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IDynamicService {
    @GET("m/app/{version}/{module}.json")
    Flowable<DynamicConfig> getData(@Path("version")String version, @Path("module") String style, @Query("t") long time);
}
