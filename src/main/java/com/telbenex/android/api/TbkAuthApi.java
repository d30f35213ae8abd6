/*
 * Offers two parameterless POST endpoints: one asks whether tbk is bound and returns an untyped
 * reply, and the other returns the tbk authorization URL as a String.
 */
package com.telbenex.android.api;

import retrofit2.http.POST;

public interface TbkAuthApi {
    /**
     * 淘宝是否授权
     */
    @POST("user/isTbkBind")
    io.reactivex.Flowable<Object> isTbkBound();

    /**
     * 获取淘宝授权的链接
     */
    @POST("user/tbkAuthUrl")
    io.reactivex.Flowable<String> getTbkAuthUrl();
}
