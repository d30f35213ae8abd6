package com.telbenex.android.common.api;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Flowable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 工具行为 api
 */
public interface ToolBehaviorApi {

    /**
     * The path placeholder {behavior} and the parameter's @Path value are the same string; keep them
     * in step.
     */
    @POST("api/toolbehaviors/{behavior}/log")
    Flowable<ResponseBody> logBehavior(@Path("behavior") String behavior, @Body RequestBody requestBody);

}
