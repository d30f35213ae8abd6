/*
 * Fetches update info with a GET whose entire relative path is the version string.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.update.UpdateInfo;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface UpdateApi {
    @GET("{version}")
    Flowable<UpdateInfo> getUpdateInfo(@Path("version") String version);
}
