package com.telbenex.android.api;

import com.telbenex.android.common.entity.resp.FollowStatusResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Follow and unfollow both take the target userId and return the resulting follow status.
 */
public interface FollowApi {

    /**
     * 关注用户
     */
    @FormUrlEncoded
    @POST("follow")
    io.reactivex.Flowable<FollowStatusResp> follow(@Field("userId") String userId);

    /**
     * 取消关注用户
     */
    @FormUrlEncoded
    @POST("follow/cancel")
    io.reactivex.Flowable<FollowStatusResp> unfollow(@Field("userId") String userId);

}
