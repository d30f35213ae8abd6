/*
 * Follows or unfollows a user through Retrofit form POSTs, both of which reply with a
 * FollowStatusResp. Two further calls page through a user's followers and followings by offset and
 * limit.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.resp.FollowStatusResp;
import com.telbenex.android.common.entity.user.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The list calls pass the user whose followers or followings are read as userId, separate from
 * whoever is signed in; listFollowers(id, 0, 20), for example, asks for the first twenty.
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

    /**
     * 粉丝列表
     */
    @FormUrlEncoded
    @POST("follow/followers")
    io.reactivex.Flowable<ListWrapper<User>> listFollowers(@Field("userId") String userId,
                                                         @Field("offset") int offset,
                                                         @Field("limit") int limit);

    /**
     * 关注列表
     */
    @FormUrlEncoded
    @POST("follow/followings")
    io.reactivex.Flowable<ListWrapper<User>> listFollowings(@Field("userId") String userId,
                                                          @Field("offset") int offset,
                                                          @Field("limit") int limit);

}
