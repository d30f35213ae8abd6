package com.telbenex.android.common.http;

import android.text.TextUtils;

import com.telbenex.android.base.app.AppState;
import com.telbenex.android.common.user.UserSession;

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
        if (!UserSession.getInstance().isLoggedIn()) {
            return chain.proceed(request);
        }

        Request.Builder builder = request.newBuilder();
        // Member info is requested when the user is not VIP or memberTime (ms) has passed; now
        // equal to memberTime counts as passed.
        if (!UserSession.getInstance().isVip() || System.currentTimeMillis() >= UserSession.getInstance().getMemberTime()) {
            builder.addHeader("mj-get-member-info", "true");
        }
        Response response = chain.proceed(builder.build());
        Headers respHeaders = response.headers();
        // AppState is updated from any response that carries the headers, whether or not they were
        // requested.
        String memberType = respHeaders.get("mj-member-type");
        if (!TextUtils.isEmpty(memberType)) {
            AppState.memberType = Integer.parseInt(memberType);
        }
        String memberTime = respHeaders.get("mj-member-time");
        if (!TextUtils.isEmpty(memberTime)) {
            AppState.memberTime = Long.parseLong(memberTime);
        }

        return response;
    }
}
