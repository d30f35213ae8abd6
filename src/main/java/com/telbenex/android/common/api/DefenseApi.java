package com.telbenex.android.common.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Flowable;

/**
 * Each form field is named by its @Field value, so renaming a Java parameter changes nothing on the
 * wire.
 */
public interface DefenseApi {

    /**
     * {@link retrofit2.http.FormUrlEncoded} 注解方式 URL 编码
     */
    @POST("global/defense/check")
    @FormUrlEncoded
    Flowable<Object> checkDefense(@Field("safeKey") String safeKey,
                             @Field("ticket") String ticket,
                             @Field("rand") String rand);

}
