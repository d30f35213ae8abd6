package com.telbenex.android.service;

import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import retrofit2.http.GET;

/**
 * Share-guide page info; the tab screen reads its title from "name".
 */
public interface ShareGuideService {

    @GET("promotion/shareGuide/app/info")
    Flowable<JsonObject> getShareGuideInfo();
}
