/*
 * Retrofit endpoint that posts a serialized JSON array of track events as the form field "list".
 */
package com.telbenex.android.common.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Flowable;

public interface LogApi {

  @FormUrlEncoded
  @POST("ingestion/ingestion/logs")
  Flowable<Object> postLogs(@Field("list") String jsonArray);
}
