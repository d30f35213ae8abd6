package com.telbenex.android.api;

import com.telbenex.android.common.entity.resp.FollowStatusResp;

import e.c.c_2;
import e.c.e_2;
import e.c.o;

/**
 * Follow and unfollow both take the target userId and return the resulting follow status.
 */
public interface FollowApi {

    /**
     * 关注用户
     */
    @e_2
    @o(a = "follow")
    io.b.f_2<FollowStatusResp> follow(@c_2(a = "userId") String userId);

    /**
     * 取消关注用户
     */
    @e_2
    @o(a = "follow/cancel")
    io.b.f_2<FollowStatusResp> unfollow(@c_2(a = "userId") String userId);

}
