package com.telbenex.android.common.http;

import android.content.Context;

import com.telbenex.android.base.network.CookieManager2;

import b.s;

public final class ApiServiceProvider {

    public static void initialize(Context context, String baseUrl) {
        CookieManager2.init(context, baseUrl);
    }

    public static s getService() {
        s apiService = CookieManager2.getService();
        // When no service exists yet, one is built with MemberInfoInterceptor attached.
        return apiService != null ? apiService : CookieManager2.createWithInterceptor(new MemberInfoInterceptor());
    }

    public static s getServiceForBaseUrl(String baseUrl) {
        return CookieManager2.createWithBaseUrl(baseUrl);
    }
}
