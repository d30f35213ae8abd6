/*
 * Reads and saves push preferences. The save call always sends all five switches as boolean form
 * fields, so changing one switch still means passing a value for each of the others.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.resp.PushSettingResp;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PushSettingApi {

    @POST("settings/push/get")
    Flowable<PushSettingResp> getPushSettings();

    @FormUrlEncoded
    @POST("settings/push/save")
    Flowable<Object> savePushSettings(@Field("letter") boolean letter, @Field("notice") boolean notice,
                                 @Field("commission") boolean commission, @Field("banner") boolean banner,
                                 @Field("interaction") boolean interaction);
}
