/*
 * Fetches update info with a GET whose whole relative path is the version string; for example,
 * 1.2.0 requests <base>/1.2.0.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.update.UpdateInfo;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * app 更新信息 API
 */
public interface AppUpdateApi {

    @GET("{version}")
    Flowable<UpdateInfo> getUpdateInfo(@Path("version") String version);
}
