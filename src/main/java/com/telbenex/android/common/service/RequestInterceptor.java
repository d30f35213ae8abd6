/*
 * OkHttp interceptor that checks the session before passing each request on: a logged-out user's
 * request proceeds unchanged, while a logged-in user's proceeds as a request rebuilt from it.
 */
package com.telbenex.android.common.service;

import com.telbenex.android.common.util.UserSession2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        if(!UserSession2.getInstance().isLoggedIn()){
            return chain.proceed(original);
        }
        Request request = original.newBuilder()
                .build();

        return chain.proceed(request);
    }
}
