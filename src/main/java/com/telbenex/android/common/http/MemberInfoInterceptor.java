package com.telbenex.android.common.http;

import android.text.TextUtils;

import com.telbenex.android.base.identity.AuthState;
import com.telbenex.android.common.util.UserSession2;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MemberInfoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // Logged-out requests pass through untouched, and member headers on their responses are
        // ignored.
        if (!UserSession2.getInstance().isLoggedIn()) {
            return chain.proceed(request);
        }

        Request.Builder builder = request.newBuilder();
        // Member info is requested when the user is not a member or memberTime (ms) has passed; now
        // equal to memberTime counts as passed.
        if (!UserSession2.getInstance().isMember() || System.currentTimeMillis() >= UserSession2.getInstance().getMemberTime()) {
            builder.addHeader("mj-get-member-info", "true");
        }
        Response response = chain.proceed(builder.build());
        Headers respHeaders = response.headers();
        // AuthState is updated from any response that carries the headers, whether or not they were
        // requested.
        String memberType = respHeaders.get("mj-member-type");
        if (!TextUtils.isEmpty(memberType)) {
            AuthState.state = Integer.parseInt(memberType);
        }
        String memberTime = respHeaders.get("mj-member-time");
        if (!TextUtils.isEmpty(memberTime)) {
            AuthState.timestamp = Long.parseLong(memberTime);
        }

        return response;
    }
}
