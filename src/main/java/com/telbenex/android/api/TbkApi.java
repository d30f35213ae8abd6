package com.telbenex.android.api;

import com.telbenex.android.common.entity.elink.TbkConvert;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 淘宝客相关接口
 */
public interface TbkApi {

    /**
     * 判断是否绑定淘宝账号
     */
    @POST("user/isTbkBind")
    Flowable<Object> isTbkBound();

    /**
     * 通过服务端转换生成链接
     *
     * @param shareContent 分享内容
     */
    @FormUrlEncoded
    @POST("tbk/convert")
    Flowable<TbkConvert> convertTbkContent(@Field("content") String shareContent);

    /**
     * 获取淘宝账号授权链接
     */
    @POST("user/tbkAuthUrl")
    Flowable<String> getTbkAuthUrl();
}
