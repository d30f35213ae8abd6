/*
 * Static front for ApiClient that passes init arguments through and hands out Retrofit instances,
 * falling back to a default one when no current service is set.
 */
package com.telbenex.android.common.http;

import android.content.Context;

import com.telbenex.android.base.identity.ApiClient;

import retrofit2.Retrofit;

public final class ApiServiceProvider {

    public static void initialize(Context context, String baseUrl) {
        ApiClient.init(context, baseUrl);
    }

    public static Retrofit getService() {
        Retrofit apiService = ApiClient.getCurrentService();
        // The fallback builds a new MemberInfoInterceptor on every call that finds no current
        // service.
        return apiService != null ? apiService : ApiClient.getDefaultService(new MemberInfoInterceptor());
    }

    public static Retrofit getServiceForBaseUrl(String baseUrl) {
        return ApiClient.getService(baseUrl);
    }
}
